/*
 * Writes big-endian integers into a fixed array supplied by the caller, at a moving byte position,
 * in the byte order BigEndianReader reads. The array never grows, and setPosition accepts offsets
 * from zero through the array length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.dotnet.System.Array2;

class ByteArrayWriter {
    /**
     Position in bytes
    
    */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int value) {
        if (value < 0) {
            throw new ArgumentException("Position cannot be less than zero");
        }

        if (value > Array2.wrap(output).getLength()) {
            throw new ArgumentException("Position is out of output bounds");
        }

        position = value;
    }

    public int getLength() {
        return Array2.wrap(output).getLength();
    }

    private byte[] output;

    public ByteArrayWriter(byte[] output) {
        Assert.isTrue(output != null, "Output can not be null");
        this.output = output;
    }

    /**
     * Bytes are stored one at a time before position advances. If fewer than four bytes remain,
     * the leading ones are written, then ArrayIndexOutOfBoundsException is thrown and position
     * stays where it was.
     */
    public void writeInt32(int value) {
        output[position] = (byte) (value >> 24 & 0xff);
        output[position + 1] = (byte) (value >> 16 & 0xff);
        output[position + 2] = (byte) (value >> 8 & 0xff);
        output[position + 3] = (byte) value;
        position += 4;
    }

    public void writeUInt32(long value) {
        // Only the low 32 bits count: 0x1_0000_0001L writes 00 00 00 01.
        output[position] = (byte) ((value & 0xffffffffL) >> 24 & 0xff);
        output[position + 1] = (byte) ((value & 0xffffffffL) >> 16 & 0xff);
        output[position + 2] = (byte) ((value & 0xffffffffL) >> 8 & 0xff);
        output[position + 3] = (byte) (value & 0xffffffffL);
        position += 4;
    }

    public void writeInt16(short value) {
        output[position] = (byte) (value >> 8 & 0xff);
        output[position + 1] = (byte) (value & 0xff);
        position += 2;
    }

    public void writeUInt16(int value) {
        // Higher bits are dropped: 0x12345 writes 23 45.
        output[position] = (byte) ((value & 0xffff) >> 8 & 0xff);
        output[position + 1] = (byte) (value & 0xffff & 0xff);
        position += 2;
    }

    public void writeByte(byte value) {
        output[position] = value;
        position++;
    }
}
