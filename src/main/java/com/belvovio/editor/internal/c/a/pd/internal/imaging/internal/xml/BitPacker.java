package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

/**
 * Provides facilities to pack data on bit-by-bit basis.
 */
public class BitPacker {
    /**
     * Bits fill each byte from the most significant (0x80) down to the least significant (0x01).
     */
    private int currentMask;
    private int index;
    private int accumulator;
    private final byte[] buffer;

    /**
     * Initializes a new instance of the <see cref="BitPacker"/> class.
     *
     * @param buffer  The buffer.
     */
    public BitPacker(byte[] buffer) {
        this.buffer = buffer;

        reset();
    }

    /**
     * Sets the current bit specified by bit mask to 1.
     */
    public void accumulateMask() {
        // Adds instead of ORing, so each bit must be accumulated at most once before writeBit
        // moves on.
        this.accumulator += ((byte) this.currentMask) & 0xff;
    }

    /**
     * Moves to the next bit. When the last bit of the current byte is reached,
     * stores the accumulator to the buffer and moves to the next byte.
     */
    public void writeBit() {
        // After the 0x01 bit the byte is complete: it is stored, and a fresh byte starts at the
        // next index.
        if (isMaskExhausted()) {
            storeAccumulator();
            seek(this.index + 1);
        } else {
            currentMask >>= 1;
        }
    }

    /**
     * Flushes the internal accumulator to the buffer, if it is in
     * intermediate state.
     */
    public void flush() {
        // Skipped when no bit of the current byte has been started (mask still 0x80) or when the
        // index is past the buffer end.
        if (this.currentMask != 0x80 && this.index < this.buffer.length) {
            storeAccumulator();
        }
    }

    private void reset() {
        this.currentMask = 0x80;
        this.accumulator = 0;
    }

    private void storeAccumulator() {
        this.buffer[this.index] = (byte) this.accumulator;
    }

    /**
     * Gets current buffer index.
     *
     * @return current buffer index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Seeks the internal index to the specified value.
     *
     * @param value new index
     */
    public void seek(int value) {
        // Flushing before the index changes keeps a partly filled byte at its old position.
        flush();
        reset();
        this.index = value;
    }

    private boolean isMaskExhausted() {
        return currentMask == 0x01;
    }
}
