package com.belvovio.editor.internal.c.a.i.internal.memory;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A pointer-sized handle value. It is either a plain address (fromLong) or an opaque handle to a
 * managed object (wrap); a wrapped primitive array becomes a NativeBuffer that the marshalling
 * code can read and write. A handle's address keeps its handle number in the high 32 bits and
 * the byte offset in the low 32 bits.
 */
public class FutureWrapper {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    public static final FutureWrapper EMPTY = new FutureWrapper(0L, null);

    private final long address;
    private Object target;

    protected FutureWrapper(long address, Object target) {
        this.address = address;
        this.target = target;
    }

    /**
     * Gives the object a new handle. Primitive arrays are wrapped as a NativeBuffer starting at
     * offset 0; null gives EMPTY.
     */
    public static FutureWrapper wrap(Object target) {
        if (target == null) {
            return EMPTY;
        }
        if (target.getClass().isArray() && target.getClass().getComponentType().isPrimitive()) {
            return new NativeBuffer(target, 0);
        }
        return new FutureWrapper(nextHandle(), target);
    }

    public static FutureWrapper fromLong(long address) {
        return address == 0L ? EMPTY : new FutureWrapper(address, null);
    }

    /**
     * A fresh handle number, placed in the high 32 bits of the address.
     */
    protected static long nextHandle() {
        return NEXT_HANDLE.getAndIncrement() << 32;
    }

    public long getAddress() {
        return address;
    }

    public int getHigh() {
        return (int) (address >>> 32);
    }

    /**
     * The low 32 bits, unsigned, so that (high << 32) | low gives the address back.
     */
    public long getLow() {
        return address & 0xFFFFFFFFL;
    }

    /**
     * Byte offset into the wrapped memory; a plain address or object handle has none.
     */
    public int getOffset() {
        return 0;
    }

    /**
     * The wrapped array, or null when this handle holds no array (or was freed).
     */
    public Object getArray() {
        return target != null && target.getClass().isArray() ? target : null;
    }

    public Object get() {
        return target;
    }

    public Object getObject() {
        return target;
    }

    /**
     * Drops the reference to the wrapped object; the address stays as it was.
     */
    public void free() {
        target = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FutureWrapper)) {
            return false;
        }
        FutureWrapper other = (FutureWrapper) obj;
        return address == other.address && target == other.target;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(address);
    }
}
