/*
 * Packs three fields into one int: bit 0 is an enabled flag, bits 2 to 7 are a six-bit level, and
 * bits 8 to 15 are a pair of four-bit values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

public class Flags extends EmfPlusPathArrayData
{
	private int value;
	public final int getValue()
	{
		return value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}

	public final boolean isEnabled()
	{
		return (getValue() & 0x0001) == 1;
	}

	public final void setEnabled(boolean value)
	{
		if (value)
		{
			setValue(getValue() | 0x0001);
		}
		else
		{
			setValue(getValue() & 0xFFFE);
		}
	}
	public final byte getLevel()
	{
		// For example, a value of 0x14 gives (0x14 & 0xFC) >> 2 = 5.
		return (byte)((getValue() & 0x00FC ) >> 2);
	}

	public final void setLevel(byte value)
	{
		int level = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt((Byte)value, 6);
		level <<= 2;
		// The old level bits are cleared first, so OR-ing in the shifted level replaces the old
		// level instead of merging with it; for example, level 5 is stored as 0x14.
		setValue(getValue() & ~0x00FC);
		setValue(getValue() | (level & 0x00FC));
	}
	public final NibblePair getPair()
	{
		int val = (getValue() >> 8) & 0x00FF;
		NibblePair pair = new NibblePair();
		pair.setLow((val >> 4) & 0x000F);
		pair.setHigh(val & 0x0000F);

		return pair;
	}

	public final void setPair(NibblePair value)
	{
		int val =  (value.getHigh()<<4 | value.getLow()) << 8;
		setValue(getValue() & 0x7FFF00FF);
		setValue(getValue() | val);
	}
}
