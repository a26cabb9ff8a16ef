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
}
