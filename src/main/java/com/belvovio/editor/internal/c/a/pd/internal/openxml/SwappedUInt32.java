/*
 * Stores a 32-bit unsigned value with its byte order reversed. fromLong swaps the bytes once,
 * toLong returns the swapped value, and toBytes writes it high byte first. So fromLong(0x12345678)
 * holds 0x78563412, and toBytes gives {0x78, 0x56, 0x34, 0x12}, the original's low-byte-first
 * layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

public class SwappedUInt32 extends GenericWrapper {
    private long value;

    public static SwappedUInt32 fromLong(long value) {
        SwappedUInt32 res = new SwappedUInt32();
        // The input is masked to 32 bits first, so any higher bits are ignored.
        res.value = ((((value & 0xffffffffL) & 0xff) << 24) & 0xffffffffL)
                | ((((value & 0xffffffffL) & 0xff00) << 8) & 0xffffffffL)
                | (((value & 0xffffffffL) & 0xff0000) >> 8)
                | ((value & 0xffffffffL) >> 24);
        return res;
    }

    public static long toLong(SwappedUInt32 obj) {
        return obj.value;
    }

    public static byte[] toBytes(SwappedUInt32 obj) {
        byte[] res = new byte[4];
        long v = obj.value & 0xffffffffL;

        res[3] = (byte) (v & 0xff);
        res[2] = (byte) ((v >> 8) & 0xff);
        res[1] = (byte) ((v >> 16) & 0xff);
        res[0] = (byte) ((v >> 24) & 0xff);
        return res;
    }

    /**
     * Overwrites the argument's value; the argument must not be null.
     */
    public void copyTo(SwappedUInt32 value) {
        value.value = this.value;
    }

    public SwappedUInt32 duplicate() {
        SwappedUInt32 res = new SwappedUInt32();
        copyTo(res);
        return res;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    private boolean valueEquals(SwappedUInt32 obj) {
        return obj.value == this.value;
    }

    /**
     * Equality compares only the stored swapped value.
     */
    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof SwappedUInt32)) {
            return false;
        }
        return valueEquals((SwappedUInt32) obj);
    }

    public static boolean equal(SwappedUInt32 objA, SwappedUInt32 objB) {
        return objA.equals(objB);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object value) {
        this.copyTo((SwappedUInt32) value);
    }
}
