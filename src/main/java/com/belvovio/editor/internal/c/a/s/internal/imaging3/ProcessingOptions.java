package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.c.a.s.internal.pixels.Marker;
import com.belvovio.editor.internal.c.a.s.internal.pixels.Tag;

/**
 * Parameters for setting up a pixel format processor.
 */
public class ProcessingOptions
{
	/**
	 * The processor
	 */
	private PixelFormat2 processor;

	/**
	 * Gets color model processor.
	 * @return processor
	 */
	public PixelFormat2 getProcessor()
	{
		// Null until setProcessor is called.
		return this.processor;
	}
	/**
	 * Sets color model processor.
	 * @param value The processor; must not be null.
	 */
	public void setProcessor(PixelFormat2 value)
	{
		// Only the processor rejects null. The other setters store any value, including null.
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		this.processor = value;
	}

	/**
	 * The encoding
	 */
	private IndexMapping encoding;

	/**
	 * Setter for the encoding
	 * @param value The encoding.
	 */
	public void setEncoding(IndexMapping value)
	{
		this.encoding = value;
	}

	/**
	 * Sample depth
	 */
	private int sampleDepth;
	/**
	 * Gets the sample depth
	 * @return sample depth
	 */
	public int getSampleDepth()
	{
		return this.sampleDepth;
	}
	/**
	 * Sets the sample depth
	 * @param value The sample depth.
	 */
	public void setSampleDepth(int value)
	{
		// Stored unchecked. Zero or negative depths are kept as given.
		this.sampleDepth = value;
	}

	/**
	 * Color model
	 */
	private Tag colorModel;
	/**
	 * Sets color model
	 * @param value The color model.
	 */
	public void setColorModel(Tag value)
	{
		this.colorModel = value;
	}

	/**
	 * Palette color data
	 */
	private Marker palette;

	/**
	 * Gets palette color data
	 * @return The palette.
	 */
	public Marker getPalette()
	{
		return this.palette;
	}
	/**
	 * Sets palette color data
	 * @param value The palette.
	 */
	public void setPalette(Marker value)
	{
		this.palette = value;
	}

	/**
	 * Width of the region
	 */
	private int width;
	/**
	 * Gets width of the region
	 * @return The width.
	 */
	public int getWidth()
	{
		return this.width;
	}
	/**
	 * Sets width of the region
	 */
	public void setWidth(int value)
	{
		// Width and height are not validated. Zero or negative values are stored as is.
		this.width = value;
	}

	/**
	 * Height of the region
	 */
	private int height;
	/**
	 * Gets height of the region
	 */
	public int getHeight()
	{
		return this.height;
	}
	/**
	 * Sets height of the region
	 * @param value The height.
	 */
	public void setHeight(int value)
	{
		this.height = value;
	}
}
