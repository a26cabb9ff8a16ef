package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Channels are held as ints and stored as given. Nothing clamps them to a byte range, so values
 * above 255 or below 0 are kept.
 */
public final class Color24 extends Record
{
	private int red;
	/**
	 * Gets Red.
	 *
	 * @return Red.
	 */
	public final int getRed()
	{
		return red;
	}

	/**
	 * Sets Red.
	 * @param value Red.
	 */
	public final void setRed(int value)
	{
		red = value;
	}

	private int green;
	/**
	 * Gets Green.
	 *
	 * @return Green.
	 */
	public final int getGreen()
	{
		return green;
	}

	/**
	 * Sets Green.
	 * @param value Green.
	 */
	public final void setGreen(int value)
	{
		green = value;
	}

	private int blue;
	/**
	 * Gets Blue.
	 *
	 * @return Blue.
	 */
	public final int getBlue()
	{
		return blue;
	}

	/**
	 * Sets Blue.
	 * @param value Blue.
	 */
	public final void setBlue(int value)
	{
		blue = value;
	}
}
