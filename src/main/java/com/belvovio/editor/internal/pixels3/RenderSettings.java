package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Represents the render settings.
 */
public class RenderSettings
{
	/**
	 * Gets or sets the pixel format of palette.
	 */
	private PixelFormat2 palette;

	/**
	 * Null until setPalette is called. Because setPalette rejects null, it cannot return to null
	 * afterwards.
	 */
	public final PixelFormat2 getPalette()
	{
		return this.palette;
	}

	public final void setPalette(PixelFormat2 value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		this.palette = value;
	}

	/**
	 * Gets or sets the reader for pixels.
	 */
	private com.belvovio.editor.internal.c.a.s.internal.processing.Palette reader;

	public final com.belvovio.editor.internal.c.a.s.internal.processing.Palette getReader()
	{
		return this.reader;
	}

	public final void setReader(com.belvovio.editor.internal.c.a.s.internal.processing.Palette value)
	{
		// Unlike the palette, null is accepted here.
		this.reader = value;
	}

	/**
	 * Sets output flag.
	 */
	private int flags;

	public final void setFlags(int value)
	{
		this.flags = value;
	}

	/**
	 * Sets the writer for frames.
	 */
	private com.belvovio.editor.internal.c.a.s.internal.processing.SourceInfo writer;

	public final void setWriter(com.belvovio.editor.internal.c.a.s.internal.processing.SourceInfo value)
	{
		this.writer = value;
	}

	/**
	 * Sets the codec for image writing.
	 */
	private com.belvovio.editor.internal.c.a.s.internal.processing.MetadataSink codec;

	public final void setCodec(com.belvovio.editor.internal.c.a.s.internal.processing.MetadataSink value)
	{
		this.codec = value;
	}

	/**
	 * Sets the width of image to render.
	 */
	private int width;

	public final void setWidth(int value)
	{
		// No range check, so zero or negative widths are stored as given.
		this.width = value;
	}

	/**
	 * Gets or sets the height of image to render.
	 */
	private int height;

	public final int getHeight()
	{
		return this.height;
	}

	public final void setHeight(int value)
	{
		// No range check; any int is stored.
		this.height = value;
	}
}
