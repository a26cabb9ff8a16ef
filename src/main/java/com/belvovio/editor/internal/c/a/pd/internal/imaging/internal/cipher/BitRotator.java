/*
 * Rotates the first length bytes of an array, taken as one big-endian bit string, by a few bit
 * positions in place; bits pushed off one end come back in at the other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher;

class BitRotator
{
	/**
	 * The caller's array, changed in place; getData returns this same reference.
	 */
	private final byte[] data;
	private final int length;

	public BitRotator(final byte[] data, final int len)
	{
		this.data = data;
		this.length = len;
	}

	public void rotateLeft(final int positions)
	{
		// The mask keeps the top positions bits of a byte; for example, 3 positions give 0xE0.
		int mask = 0;
		for (int i = 0; i < positions; ++i)
		{
			mask |= 1 << (8 - 1 - i);
		}

		// f holds the leading bits of byte 0, which wrap around into the low end of the last byte.
		int f = (this.data[0] & mask) >> (8 - positions);
		for (int i = 0; i < this.length - 1; ++i)
		{
			this.data[i] = (byte) (((this.data[i] & 0xFF) << positions) | ((this.data[i + 1] & mask) >> (8 - positions)));
		}

		this.data[this.length - 1] = (byte) (((this.data[this.length - 1] & 0xFF) << positions) | f);
	}

	public void rotateRight(final int positions)
	{
		// The mask keeps the low positions bits; for example, 3 positions give 0x07, and f carries
		// those bits from the last byte into the top of byte 0.
		final int mask = (1 << positions) - 1;
		final int f = this.data[this.length - 1] & mask;
		for (int i = this.length - 1; i > 0; --i)
		{
			this.data[i] = (byte) (((this.data[i] & 0xFF) >>> positions) | ((this.data[i - 1] & mask) << (8 - positions)));
		}

		this.data[0] = (byte) (((this.data[0] & 0xFF) >>> positions) | (f << (8 - positions)));
	}

	public byte[] getData()
	{
		return this.data;
	}
}
