/*
 * Holds a typed value whose payload is raw bytes instead of text. It overrides the TypedValue
 * conversions to read numbers from the start of the byte array through ByteConverter2. One
 * constructor copies a prefix of a caller's buffer and leaves the text null; the other keeps a
 * text key and leaves the bytes null. Equality needs both matching bytes and the base comparison
 * of flags and text.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

import java.util.Arrays;

public final class BinaryVariant extends TypedValue {
    /// <summary>
    /// Gets or sets binary data value.
    /// </summary>
    private byte[] data;

    public final byte[] getData() {
        return this.data;
    }

    public final void setData(byte[] value) {
        this.data = value;
    }

    public BinaryVariant(int valueKind, int typeFlags, byte[] raw, int length)
    {
        super(valueKind, typeFlags, (String) null);
        // Copies the first length bytes, so later changes to raw do not reach this object. A
        // negative length fails at allocation, and a raw array shorter than length makes arraycopy
        // throw.
        this.data = new byte[length];
        System.arraycopy(raw, 0, this.data, 0, length);
    }

    public BinaryVariant(int valueKind, int typeFlags, String key)
    {
        super(valueKind, typeFlags, key);
        this.data = null;
    }

    @Override
    public byte[] toBytes() {
        return this.data;
    }

    @Override
    public boolean toBoolean() {
        // Only the first byte counts: any nonzero value gives true.
        return (this.data[0] != 0);
    }

    @Override
    public short toShort() {
        return (short) ByteConverter2.readUInt16(this.data, 0);
    }

    @Override
    public int toInt() {
        return ByteConverter2.readInt32Raw(this.data, 0);
    }

    @Override
    public long toLong() {
        return ByteConverter2.readInt64(this.data, 0);
    }

    @Override
    public double toDouble() {
        return ByteConverter2.readDouble(this.data, 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BinaryVariant)) {
            return false;
        }
        BinaryVariant dest = (BinaryVariant) obj;
        return this.sameBytes(dest) && super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes only the bytes; Arrays.hashCode gives 0 for a null array.
        return Arrays.hashCode(this.data);
    }

    private boolean sameBytes(BinaryVariant other) {
        if (this.data == other.data) {
            return true;
        }

        boolean thisNull = (this.data == null);
        boolean otherNull = (other.data == null);
        if (thisNull ^ otherNull) {
            return false;
        }

        if (this.data.length != other.data.length) {
            return false;
        }

        for (int i = 0; i < this.data.length; ++i) {
            // Byte values must be compared as unsigned values.
            if ((this.data[i] & 0xff) != (other.data[i] & 0xff)) {
                return false;
            }
        }
        return true;
    }
}
