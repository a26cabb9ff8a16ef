package com.belvovio.editor.internal.imaging.internal.bitstream;

/**
 * State of a reader that takes bits from a byte buffer: the bits held (new bytes are shifted in above
 * them), how many of them are valid, and the position of the next byte to load.
 */
public abstract class BitSink {
    protected long bitBuffer;
    protected int availableBits;
    protected int readPosition;

    /** Drops the bits held. */
    protected final void resetBits() {
        this.bitBuffer = 0;
        this.availableBits = 0;
    }

    /** The next count bits held, without taking them; the first of them is bit 0. */
    public final int peekBits(int count) {
        return (int) (this.bitBuffer & ((1L << count) - 1));
    }

    /** Takes the next count bits held. */
    public final void skipBits(int count) {
        this.bitBuffer >>>= count;
        this.availableBits -= count;
    }

    /** Drops the bits left of the byte being read, so the next bit read starts a byte. */
    public final void alignToByte() {
        this.skipBits(this.availableBits & 7);
    }
}
