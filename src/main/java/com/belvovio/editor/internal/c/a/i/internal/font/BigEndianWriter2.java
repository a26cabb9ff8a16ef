/*
 * Writes big-endian integers into a fixed, caller-supplied byte array at a moving cursor, each
 * write advancing the position by its width. The array never grows, so a write past its end fails
 * with the array's index exception, and the position rules match BigEndianReader2.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class BigEndianWriter2 {
    private byte[] data;
    private int position;

    public int getPosition() {
        return this.position;
    }

    /**
     * The array length is a valid position, so a caller can seek to just after the last byte.
     */
    public void setPosition(int value) {
        if (value < 0) {
            throw new ArgumentException("Position cannot be less than zero");
        }
        if (value > ArrayHelper2.wrap(this.data).getLength()) {
            throw new ArgumentException("Position is out of output bounds");
        }
        this.position = value;
    }

    public int getLength() {
        return ArrayHelper2.wrap(this.data).getLength();
    }

    public BigEndianWriter2(byte[] data) {
        Trace.assertTrueWithMessage(data != null, "Output can not be null");
        this.data = data;
    }

    public void writeInt(int value) {
        this.data[this.position] = (byte) (value >> 24 & 255);
        this.data[this.position + 1] = (byte) (value >> 16 & 255);
        this.data[this.position + 2] = (byte) (value >> 8 & 255);
        this.data[this.position + 3] = (byte) (value & 255);
        this.position += 4;
    }

    /**
     * Only the low 32 bits are kept and four bytes are written, so 0x100000002L writes 00 00 00 02
     * and advances the position by 4.
     */
    public void writeLong(long value) {
        this.data[this.position] = (byte) ((int) (value & 4294967295L) >> 24 & 255);
        this.data[this.position + 1] = (byte) ((int) (value & 4294967295L) >> 16 & 255);
        this.data[this.position + 2] = (byte) ((int) (value & 4294967295L) >> 8 & 255);
        this.data[this.position + 3] = (byte) ((int) (value & 4294967295L) & 255);
        this.position += 4;
    }

    /**
     * The arithmetic shift of a negative short still gives the right high byte after masking, so
     * -2 writes FF FE.
     */
    public void writeShort(short value) {
        this.data[this.position] = (byte) (value >> 8 & 255);
        this.data[this.position + 1] = (byte) (value & 255);
        this.position += 2;
    }

    /**
     * Masking to 16 bits first makes 65534 and -2 both write FF FE.
     */
    public void writeUShort(int value) {
        this.data[this.position] = (byte) ((value & '\uffff') >> 8 & 255);
        this.data[this.position + 1] = (byte) ((value & '\uffff') & 255);
        this.position += 2;
    }

    public void writeByte(byte value) {
        this.data[this.position] = value;
        ++this.position;
    }
}
