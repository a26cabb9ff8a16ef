/*
 * Holds up to 32 bits filled from the low end upward by a subclass, plus the read position within
 * the subclass's byte buffer. skipBits consumes bits from the low end, and peekBits reads them
 * without consuming.
 */
package com.belvovio.editor.internal.presentation.internal.fax;

abstract class BitBuffer {
    protected int bitCount;
    protected int bytePos;
    protected long bitBuffer;

    public final int getBitCount() {
        return this.bitCount;
    }

    public final void skipBits(int count) {
        this.bitBuffer = ((this.bitBuffer & 0xFFFFFFFFL) >> count) & 0xFFFFFFFFL;
        this.bitCount -= count;
    }

	public final void alignToByte() {
		// Drops the bits above the last whole byte: 13 buffered bits skips 5 and leaves 8.
		skipBits(this.bitCount - (this.bitCount & 0xFFFFFFF8));
	}

    public final int peekBits(int count) {
        return (int) ((this.bitBuffer & 0xFFFFFFFFL
				& ((1 << count) - 1)) & 0xFFFFFFFFL);
    }

    protected final void reset() {
        this.bitCount = 0;
        this.bytePos = 0;
        this.bitBuffer = 0;
    }
}
