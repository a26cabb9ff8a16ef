/*
 * Encodes TIFF image data as JPEG by passing each pixel rectangle to a JpegStripEncoder created on
 * the first encodePixels call with that call's sink. That encoder sends nothing until the whole
 * width by height area has arrived, and releaseResources disposes it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffcodecs;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecbase.TiffEncoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public class JpegImageEncoder extends TiffEncoderBase
{
	/**
	 * Image size kept for creating the strip encoder.
	 */
	private final int width;
	private final int height;
	private JpegStripEncoder stripEncoder;

	public JpegImageEncoder(ImageInfo info, int width, int height)
	{
		super(info, width, height);
		this.width = width;
		this.height = height;
	}

	@Override
	public void encodePixels(int[] pixels, Rectangle2 rect, IAdvancedBufferProcessor sink)
	{
		if (this.stripEncoder == null)
			this.stripEncoder = new JpegStripEncoder(this.width, this.height, sink, getOptions(), getMemoryManager());
		this.stripEncoder.writePixels(pixels, rect);
	}

	@Override
	public void encodeRawData(byte[] imageData, Rectangle2 rectangle, IAdvancedBufferProcessor sink, RawDataSettings2 settings)
	{
		throw new NotImplementedException();
	}

	@Override
	protected void releaseResources()
	{
		if (this.stripEncoder != null)
		{
			// Nulling lets a repeated release skip the strip encoder.
			this.stripEncoder.dispose();
			this.stripEncoder = null;
		}
		super.releaseResources();
	}
}
