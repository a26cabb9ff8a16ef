/*
 * Holds a bitmap's pixel bytes, palette bytes, indexed flag, width and height, all fixed at
 * construction and read back through getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

public class BitmapData2
{
	private final byte[] pixels;
	private final byte[] palette;
	private final boolean indexed;
	private final int width;
	private final int height;

	/**
	 * The arrays are stored as passed, so later changes to the caller's arrays show through
	 * getPixels and getPalette.
	 */
	public BitmapData2(byte[] pixels, byte[] palette, boolean indexed, int width, int height)
	{
		this.pixels = pixels;
		this.palette = palette;
		this.indexed = indexed;
		this.width = width;
		this.height = height;
	}

	public byte[] getPixels()
	{
		return this.pixels;
	}

	public byte[] getPalette()
	{
		return this.palette;
	}

	public boolean getIndexed()
	{
		return this.indexed;
	}

	public int getWidth()
	{
		return this.width;
	}

	public int getHeight()
	{
		return this.height;
	}
}
