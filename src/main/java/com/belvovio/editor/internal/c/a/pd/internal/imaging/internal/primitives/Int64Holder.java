/*
 * Wraps an ObjectHandle and exposes it as a 64-bit value built from the handle's key and offset. A
 * holder is made either from a long, converted through ObjectHandle.fromPackedKey, or from a
 * handle directly, where null becomes ObjectHandle.EMPTY. The handle field is final, so a holder
 * never changes after construction. Equality and hashing both go through the handle, and the text
 * forms format the packed long with the current culture through Int64Helper.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles.ObjectHandle;

public class Int64Holder {
    private final ObjectHandle handle;
    /**
     * Shared empty holder. isEmpty compares the handle with ObjectHandle.EMPTY, so a holder built
     * from a null handle also reports empty.
     */
    public static final Int64Holder EMPTY = new Int64Holder(ObjectHandle.EMPTY);

    public boolean isEmpty() {
        return ObjectHandle.EMPTY.equals(this.handle);
    }

    public Int64Holder(long value) {
        this.handle = ObjectHandle.fromPackedKey(value);
    }

    /**
     * Substituting EMPTY for null keeps sameValue and getPackedValue from dereferencing a null
     * handle on holders made through this constructor.
     */
    public Int64Holder(ObjectHandle handle) {
        if (handle == null) {
            handle = ObjectHandle.EMPTY;
        }
        this.handle = handle;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Int64Holder) {
            return sameValue(this, (Int64Holder) obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (this.handle != null) {
            return this.handle.hashCode();
        }
        return 0;
    }

    // Key goes into the high 32 bits, offset is OR-ed into the low part.
    public long getPackedValue() {
        // Example: key 1 and offset 5 give 4294967296 + 5 = 4294967301.
        return ((long) this.handle.getKey() << 32) | this.handle.getOffset();
    }

    public long getLong() {
        return getPackedValue();
    }

    @Override
    public String toString() {
        // Formats with the current culture, whereas Int64Helper.format(long) on its own would use
        // the invariant info.
        return Int64Helper.format(getPackedValue(), CultureInfo2.getCurrentCulture());
    }

    public String format(String format) {
        return Int64Helper.format(getPackedValue(), format, CultureInfo2.getCurrentCulture());
    }

    public static Int64Holder of(long value) {
        return new Int64Holder(value);
    }

    public static Int64Holder of(ObjectHandle handle) {
        return new Int64Holder(handle);
    }

    public static ObjectHandle unwrap(Int64Holder holder) {
        return holder.getHandle();
    }

    public static long toLong(Int64Holder holder) {
        return holder.getPackedValue();
    }

    public static long getLong(Int64Holder holder) {
        return holder.getLong();
    }

    /**
     * Compares only the handles, so equals and hashCode both depend on the handle alone. A null
     * holder argument throws NullPointerException.
     */
    public static boolean sameValue(Int64Holder left, Int64Holder right) {
        return left.handle.equals(right.handle);
    }

    public static boolean differs(Int64Holder left, Int64Holder right) {
        return !sameValue(left, right);
    }

    public static int getIntSize() {
        return 4;
    }

    public ObjectHandle getHandle() {
        return this.handle;
    }

    /** The pointer's value: the stored handle, as Marshal2 reads it. */
    public ObjectHandle getValue() {
        return this.handle;
    }
}
