package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Width, height and depth are stored as given. Zero or negative sizes are not rejected here.
 */
public class Dimensions2 extends HeaderRecord
{
	private int width;
	/**
	 * Gets Width.
	 *
	 * @return Width.
	 */
	public final int getWidth()
	{
		return width;
	}

	/**
	 * Sets Width.
	 * @param value Width.
	 */
	public final void setWidth(int value)
	{
		width = value;
	}

	private int height;
	/**
	 * Gets Height.
	 *
	 * @return Height.
	 */
	public final int getHeight()
	{
		return height;
	}

	/**
	 * Sets Height.
	 * @param value Height.
	 */
	public final void setHeight(int value)
	{
		height = value;
	}

	private int depth;
	/**
	 * Gets Depth.
	 *
	 * @return Depth.
	 */
	public final int getDepth()
	{
		return depth;
	}

	/**
	 * Sets Depth.
	 * @param value Depth.
	 */
	public final void setDepth(int value)
	{
		depth = value;
	}
}
