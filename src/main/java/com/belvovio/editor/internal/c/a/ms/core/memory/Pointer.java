/*
 * Base type for references into registered objects: each holds the data, the MemoryManager key it
 * was registered under, and an offset. Key and offset are packed into one long; to_Pointer
 * reverses the packing by looking the key up again. create registers the object and builds the
 * concrete subtype through PointerFactory.
 */
package com.belvovio.editor.internal.c.a.ms.core.memory;

import com.belvovio.editor.internal.c.a.ms.System.IntPtr;

public abstract class Pointer {
    /**
     * create(null) skips registration, so Null is an InvalidPointer with key 0 and offset 0.
     */
    public final static Pointer Null = Pointer.create(null);

    private Object data;
    private final int key;
    private final int offset;

    protected Pointer(Object data, int key, int offset) {
        this.data = data;
        this.key = key;
        this.offset = offset;
    }

    public Object getData() {
        return data;
    }

    public int getKey() {
        return key;
    }

    public int getOffset() {
        return offset;
    }

    public long getPointer() {
        return toInt64(getKey(), getOffset());
    }

    public abstract long getSize();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Pointer other = (Pointer) obj;
        // Equality uses the identity of the data and the offset, not the key.
        return offset == other.offset && (data == null ? other.data == null : data == other.data);
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getPointer()).hashCode();
    }

    // Packs the key into the high 32 bits and the offset into the low 32 bits.
    public static long toInt64(int key, int offset) {
        long result = key;
        // Example: key 3 and offset 16 give 0x0000000300000010.
        result = result << 32 | offset;
        return result;
    }

    public static Pointer to_Pointer(long value) {
        // If the object under this key has been collected, get returns null and the factory yields
        // an InvalidPointer.
        int key = (int) (value >> 32);
        int offset = (int) value;
        return PointerFactory.create(MemoryManager.get(key), key, offset);
    }

    public static Pointer create(Object obj) {
        return create(obj, 0);
    }

    public static Pointer create(Object obj, int offset) {
        return PointerFactory.create(obj, obj == null ? 0 : MemoryManager.register(obj), offset);
    }

    public IntPtr to_IntPtr() {
        return new IntPtr(this);
    }

    /**
     * Should be used when pointer to be removed from memory manager
     */
    public void cleanup() {
        MemoryManager.cleanElement(key);
    }
}
