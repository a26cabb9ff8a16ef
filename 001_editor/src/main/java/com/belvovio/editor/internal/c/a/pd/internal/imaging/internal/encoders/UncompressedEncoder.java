package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffcodecs.RowEncoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * TIFF compression 1: the packed sample rows go to the sink as they are, a strip at a time.
 */
public class UncompressedEncoder extends RowEncoderBase
{
	private RowEncoderBase.PixelRowWriter rowWriter;

	public UncompressedEncoder(ImageInfo options, int width, int height)
	{
		super(options, width, height);
	}

	@Override
	public void encodePixels(int[] pixels, Rectangle2 rect, IAdvancedBufferProcessor sink)
	{
		// The pixels must arrive in row order; the rectangle is not read.
		if (rowWriter == null)
			rowWriter = createRowWriter(getOptions(), getWidth(), getHeight(), getRowsPerStrip(), getMemoryManager());
		rowWriter.processPixels(pixels, sink);
	}

	@Override
	public void encodeRawData(byte[] imageData, Rectangle2 rectangle, IAdvancedBufferProcessor sink, RawDataSettings2 settings)
	{
		throw new NotImplementedException();
	}

	@Override
	protected void releaseResources()
	{
		if (rowWriter != null)
		{
			rowWriter.dispose();
			rowWriter = null;
		}
		super.releaseResources();
	}
}
