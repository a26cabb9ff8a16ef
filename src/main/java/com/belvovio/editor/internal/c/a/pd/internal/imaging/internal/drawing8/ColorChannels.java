package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Four channel arrays, each null until set and held by reference. Getters return the same arrays,
 * and their lengths are not required to match.
 */
public class ColorChannels extends HeaderRecord
{
	private byte[] red;
	/**
	 * Gets Red.
	 *
	 * @return Red.
	 */
	public final byte[] getRed()
	{
		return red;
	}

	/**
	 * Sets Red.
	 * @param value Red.
	 */
	public final void setRed(byte[] value)
	{
		red = value;
	}

	private byte[] green;
	/**
	 * Gets Green.
	 *
	 * @return Green.
	 */
	public final byte[] getGreen()
	{
		return green;
	}

	/**
	 * Sets Green.
	 * @param value Green.
	 */
	public final void setGreen(byte[] value)
	{
		green = value;
	}

	private byte[] blue;
	/**
	 * Gets Blue.
	 *
	 * @return Blue.
	 */
	public final byte[] getBlue()
	{
		return blue;
	}

	/**
	 * Sets Blue.
	 * @param value Blue.
	 */
	public final void setBlue(byte[] value)
	{
		blue = value;
	}

	private byte[] alpha;
	/**
	 * Gets Alpha.
	 *
	 * @return Alpha.
	 */
	public final byte[] getAlpha()
	{
		return alpha;
	}

	/**
	 * Sets Alpha.
	 * @param value Alpha.
	 */
	public final void setAlpha(byte[] value)
	{
		alpha = value;
	}
}
