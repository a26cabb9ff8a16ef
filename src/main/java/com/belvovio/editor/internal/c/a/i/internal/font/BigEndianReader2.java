/*
 * Reads big-endian integers from a byte array at a moving cursor, each read advancing the position
 * by its width. Wider reads are built from narrower ones: readLong joins two readUInt32 calls, and
 * readUInt32 joins two readUShort calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class BigEndianReader2 {
    private byte[] data;
    private int position;

    public int getPosition() {
        return this.position;
    }

    /**
     * The array length itself is a valid position, just past the last byte; reads index the array
     * directly, so reading from there fails with the array's own index exception.
     */
    public void setPosition(int value) {
        if (value < 0) {
            throw new ArgumentException("Position cannot be less than zero");
        }
        if (value > ArrayHelper2.wrap(this.data).getLength()) {
            throw new ArgumentException("Position is out of input bounds");
        }
        this.position = value;
    }

    public int getLength() {
        return ArrayHelper2.wrap(this.data).getLength();
    }

    public BigEndianReader2(byte[] data) {
        Trace.assertTrueWithMessage(data != null, "Input can not be null");
        this.data = data;
    }

    public long readLong() {
        // The first four bytes form the high half: for 00 00 00 01 00 00 00 02, 1 shifted left by
        // 32 joins 2 to give 4294967298.
        long value = ((long) this.readUInt32() & 4294967295L) << 32 | this.readUInt32();
        return value;
    }

    public long readUInt32() {
        long high = (long) this.readUShort() & 65535L;
        long value = high << 16 | (long) this.readUShort();
        return value;
    }

    public int readInt() {
        // Signed result, unlike readUInt32: bytes FF FF FF FE give -2.
        int value = this.data[this.position] & 255;
        value <<= 8;
        value |= this.data[this.position + 1] & 255;
        value <<= 8;
        value |= this.data[this.position + 2] & 255;
        value <<= 8;
        value |= this.data[this.position + 3] & 255;
        this.position += 4;
        return value;
    }

    public int readUShort() {
        int value = this.data[this.position] & 255;
        value <<= 8;
        value |= this.data[this.position + 1] & 255;
        this.position += 2;
        return value;
    }

    /**
     * Reads the same two bytes as readUShort, but the final cast sign-extends, so FF FE gives -2
     * here and 65534 there.
     */
    public short readShort() {
        int value = this.data[this.position] & 255;
        value <<= 8;
        value |= this.data[this.position + 1] & 255;
        this.position += 2;
        return (short) value;
    }

    /**
     * Returns the raw signed byte; callers needing 0..255 must mask with 255.
     */
    public byte readByte() {
        return this.data[this.position++];
    }
}
