/*
 * Reads big-endian values from a byte array while moving a position cursor forward. Each read
 * takes bytes from the current position and advances the cursor by the number it consumed.
 * setPosition accepts values from 0 up to the array length, inclusive. The read methods do no
 * bounds checks of their own, so a read past the end fails with the array's index exception.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ByteReader {

    private int position;

    private byte[] data;

    public final int getPosition() {
        return this.position;
    }

    /**
     * A position equal to the length is allowed. It marks the end, where any read fails.
     */
    public final void setPosition(int position) {
        if (position < 0) {
            throw new ArgumentException("Position cannot be less than zero");
        }
        if (position > this.data.length) {
            throw new ArgumentException("Position is out of input bounds");
        }
        this.position = position;
    }

    public final int getLength() {
        return this.data.length;
    }

    public ByteReader(byte[] data) {
        this.data = data;
    }

    /**
     * Joins two readInt64 results, with the first placed in the high 32 bits. It consumes 8 bytes
     * in total.
     */
    public final long readFixed64() {
        return (TypeHelper.toLong(readInt64(), 10) << 32) | TypeHelper.toLong(readInt64(), 10);
    }

    /**
     * Reads two uint16 values and joins them as the high and low halves, consuming 4 bytes. For
     * example, bytes 00 01 00 02 give 0x00010002 = 65538.
     */
    public final long readInt64() {
        return TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(readUInt16(),
                8), 10) << 16, 10), 10) | TypeHelper.toUnsignedLong(readUInt16(), 8), 10);
    }

    /**
     * Packs four bytes, most significant first, and advances the cursor by 4.
     */
    public final int readInt32() {
        int value = TypeHelper.toInt(Byte.valueOf(this.data[this.position]), 6) << 24
                | TypeHelper.toInt(Byte.valueOf(this.data[this.position + 1]), 6) << 16
                | TypeHelper.toInt(Byte.valueOf(this.data[this.position + 2]), 6) << 8
                | TypeHelper.toInt(Byte.valueOf(this.data[this.position + 3]), 6);
        this.position += 4;
        return value;
    }

    /**
     * Two bytes, high byte first. For example, 0x12 0x34 give 0x1234 = 4660.
     */
    public final int readUInt16() {
        int value = TypeHelper.toUnsignedInt(Integer.valueOf(TypeHelper.toInt(Byte.valueOf(this.data[this.position]),
                6) << 8 | TypeHelper.toInt(Byte.valueOf(this.data[this.position + 1]), 6)), 9);
        this.position += 2;
        return value;
    }

    /**
     * Same layout as readUInt16 but narrowed to a signed short, so 0xFF 0xFE gives -2.
     */
    public final short readInt16() {
        short value = (short) (TypeHelper.toInt(Byte.valueOf(this.data[this.position]), 6) << 8
                | TypeHelper.toInt(Byte.valueOf(this.data[this.position + 1]), 6));
        this.position += 2;
        return value;
    }

    public final byte readByte() {
        byte value = this.data[this.position];
        this.position++;
        return value;
    }
}
