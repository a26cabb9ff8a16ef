/*
 * Packs bits most-significant first into a caller-supplied byte array. writeBit adds the current
 * mask bit to the byte being built, shiftMask moves to the next bit and stores the byte after its
 * eighth, and flushByte writes a partly filled byte. setPosition flushes before moving to a new
 * byte index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

public class BitWriter {

    private byte[] data;
    private int mask;
    private int position;

    private int current;

    public BitWriter(byte[] data) {
        this.data = data;
        reset();
    }

    public void writeBit() {
        // Writing a bit, shifting, shifting and writing again leaves current at 0xA0.
        current += (byte) mask & 0xFF;
    }

    public void shiftMask() {
        if (isMaskFull()) {
            storeByte();
            setPosition(getPosition() + 1);
        } else {
             mask = mask >> 1;
        }
    }

    public void flushByte() {
        if (mask != 0x80 && position < data.length) {
            storeByte();
        }
    }

    private void reset() {
        current = 0;
        mask = 0x80;
    }

    private void storeByte() {
        data[getPosition()] = (byte) (current);
    }

    public int getPosition() {
        return position;
    }

    // Set bit position expressed in bytes
    public void setPosition(int value) {
        flushByte();
        reset();
        position = value;
    }

    private boolean isMaskFull() {
        return mask == 0x01;
    }
}
