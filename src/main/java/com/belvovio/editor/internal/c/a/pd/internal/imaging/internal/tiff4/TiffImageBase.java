package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;

/**
 * Base of the TIFF row encoders: keeps the frame's options and size; subclasses encode the pixels
 * of a rectangle and hand the bytes to a row encoder.
 */
public abstract class TiffImageBase
{
	private final TiffOptions2 options;
	private final int width;
	private final int height;

	protected TiffImageBase(TiffOptions2 options, int width, int height)
	{
		this.options = options;
		this.width = width;
		this.height = height;
	}

	public TiffOptions2 getOptions()
	{
		return this.options;
	}

	public int getWidth()
	{
		return this.width;
	}

	public int getHeight()
	{
		return this.height;
	}

	/**
	 * The TIFF Compression tag value of the frame.
	 */
	public int getCompression()
	{
		return this.options.getCompression();
	}

	/**
	 * The frame's rows per strip (TIFF tag 278); the CCITT encoders code the rows in groups of
	 * this many.
	 */
	public int getRowsPerGroup()
	{
		return (int) this.options.getRowsPerStrip();
	}

	public abstract void writeRows(int[] pixels, Rectangle2 rectangle, RowEncoder rowEncoder);
}
