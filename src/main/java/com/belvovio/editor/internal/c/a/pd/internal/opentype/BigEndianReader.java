/*
 * Reads big-endian integers from a byte array while advancing a byte position. Wider reads are
 * built from narrower ones. setPosition accepts any offset from zero up to the array length
 * inclusive, so the end itself is a valid position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.dotnet.System.Array2;

class BigEndianReader {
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

        if (value > Array2.wrap(input).getLength()) {
            throw new ArgumentException("Position is out of input bounds");
        }

        position = value;
    }

    public int getLength() {
        return Array2.wrap(input).getLength();
    }

    private byte[] input;

    public BigEndianReader(byte[] input) {
        Assert.isTrue(input != null, "Input can not be null");
        this.input = input;
    }

    public long readUInt64() {
        long result = 0;
        // Java evaluates the left operand first, so the first 32 bits read become the high half.
        result = ((long) readUInt32() & 0xffffffffL) << 32 | (long) readUInt32();
        return result;
    }

    public long readUInt32() {
        long result = 0;
        // Bytes 12 34 56 78 yield 0x12345678 as a non-negative long, even when the top bit of the
        // first byte is set.
        result = (long) (readUInt16() & 0xffff) << 16 | (long) readUInt16();
        return result;
    }

    public int readInt32() {
        /** Get result from high byte to low */
        int result = (input[this.position] & 0xff) << 24    // Read MSB byte
                | (input[this.position + 1] & 0xff) << 16 | (input[this.position + 2] & 0xff) << 8
                | input[this.position + 3] & 0xff;
        // Reads do not check bounds; an index past the end throws before position moves, so a
        // failed read leaves position unchanged.
        position += 4;
        return result;
    }

    public int readUInt16() {
        /** Get result from high byte to low */
        int result = (input[this.position] & 0xff) << 8   // Read MSB byte
                | (input[this.position + 1] & 0xff);  // Read LSB byte
        position += 2;
        return result;
    }

    public short readInt16() {
        /** Get result from high byte to low */
        short result = (short) (((input[this.position] & 0xff) << 8)    // Read MSB byte
                | ((input[this.position + 1]) & 0xff));
        position += 2;
        return result;
    }

    public byte readByte() {
        byte result = input[this.position];

        position += 1;

        return result;
    }
}
