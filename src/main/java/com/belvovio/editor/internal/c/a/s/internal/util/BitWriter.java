/*
 * Packs bits, most significant first, into a caller-supplied byte array. mask marks the current
 * bit position, starting at 0x80, and current accumulates the byte being built.
 */
package com.belvovio.editor.internal.c.a.s.internal.util;

public class BitWriter {
    private byte[] buffer;
    private int index;
    private int mask;
    private int current;

    public BitWriter(byte[] buffer) {
        this.buffer = buffer;
        reset();
    }

    /**
     * Sets the bit at the current position; call it at most once per position, before nextBit.
     */
    public final void addMaskedBit() {
        current += ((byte)mask) & 0xff;
    }

    /**
     * After the lowest bit (mask 0x01) the finished byte is stored, and seek starts a fresh byte
     * at the next index.
     */
    public final void nextBit() {
        if (isLastBit()) {
            writeCurrent();
            seek(getIndex() + 1);
        } else {
            mask >>= 1;
        }
    }

    /**
     * Writes only a byte that has moved past its first bit. With mask still 0x80, or an index past
     * the end, nothing is written.
     */
    public final void flushPartial() {
        if (mask != 0x80 && index < buffer.length) {
            writeCurrent();
        }
    }

    private void reset() {
        mask = 0x80;
        current = 0;
    }

    private void writeCurrent() {
        buffer[getIndex()] = (byte)current;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Flushes the partial byte at the old index before moving, so pending bits are kept.
     */
    public final void seek(int value) {
        flushPartial();
        reset();
        index = value;
    }

    private boolean isLastBit() {
        return mask == 0x01;
    }
}
