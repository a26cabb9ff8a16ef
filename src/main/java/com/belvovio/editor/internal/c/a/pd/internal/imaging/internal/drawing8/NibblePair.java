package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Represents a packed value containing two four-bit values in the lower eight bits.
 */
public final class NibblePair extends EmfPlusPathArrayData
{
	private int packed;
	/**
	 * Gets Packed.
	 *
	 * @return Packed.
	 */
	public final int getPacked()
	{
		return packed;
	}

	/**
	 * Sets Packed.
	 * @param value Packed.
	 */
	public final void setPacked(int value)
	{
		packed = value;
		// Only bits 0 to 7 are split. Higher bits stay in packed but are ignored, e.g. 0x1A5 gives
		// high 0xA and low 0x5.
		high = (packed >> 4) & 0xF;
		low = packed & 0xF;
	}

	private int high;
 // four bits
	/**
	 * Gets High.
	 *
	 * @return High.
	 */
	public final int getHigh()
	{
		return high;
	}

	/**
	 * Sets High.
	 * @param value High.
	 */
	public final void setHigh(int value)
	{
		// The field keeps the argument as given. Only packed sees the shifted, byte-cast form.
		high = value;
		// Keeps just the low nibble, which also drops any bits above 7.
		packed = packed & 0xF;
		packed = packed | com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt(((byte)(value<<4)), 6);
	}

	private int low;
 // four bits

	/**
	 * Gets Low.
	 *
	 * @return Low.
	 */

	public final int getLow()
	{
		return low;
	}

	/**
	 * Sets Low.
	 * @param value Low.
	 */
	public final void setLow(int value)
	{
		low = value;
		// Keeps bits 4 to 7 and clears everything else before the new low value is merged in.
		packed = packed & 0xF0;
		packed = packed | com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt(((byte)value), 6);
	}
}
