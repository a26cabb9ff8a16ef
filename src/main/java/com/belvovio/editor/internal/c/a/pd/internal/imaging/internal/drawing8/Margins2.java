package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * The EMF+ bitmap: width, height, stride, pixel format and the bitmap data type (0 pixels,
 * 1 compressed), then the data, all stored unchecked. Data is null until set.
 */
public final class Margins2 extends Section2
{
	private BitmapContent data;
	/**
	 * Gets Data.
	 *
	 * @return Data.
	 */
	public final BitmapContent getData()
	{
		return data;
	}

	/**
	 * Sets Data.
	 * @param value Data.
	 */
	public final void setData(BitmapContent value)
	{
		data = value;
	}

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

	private int stride;
	/**
	 * Gets Stride.
	 *
	 * @return Stride.
	 */
	public final int getStride()
	{
		return stride;
	}

	/**
	 * Sets Stride.
	 * @param value Stride.
	 */
	public final void setStride(int value)
	{
		stride = value;
	}

	private int pixelFormat;
	/**
	 * Gets PixelFormat.
	 *
	 * @return PixelFormat.
	 */
	public final int getPixelFormat()
	{
		return pixelFormat;
	}

	/**
	 * Sets PixelFormat.
	 * @param value PixelFormat.
	 */
	public final void setPixelFormat(int value)
	{
		pixelFormat = value;
	}

	private int type;
	/**
	 * Gets Type.
	 *
	 * @return Type.
	 */
	public final int getType()
	{
		return type;
	}

	/**
	 * Sets Type.
	 * @param value Type.
	 */
	public final void setType(int value)
	{
		type = value;
	}
}
