/*
 * Reads one value per visit from the raster cursor and writes it to the packed raster as two
 * bytes, low byte first; subclasses supply mapSample.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker.BlockCallback;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.RasterCursor;

public abstract class AbstractShortWriter extends AbstractRasterReader
{

	protected AbstractShortWriter(final BitmapImage source, final PixelColorSpace targetColorSpace)
	{
		super(source, targetColorSpace);
	}

	@Override
	protected BlockCallback createWriterCallback()
	{
		return new BlockCallback()
		{
			@Override
			public void visit(final RasterCursor source, final PackedRaster target)
			{
				// The cast keeps the low 16 bits, so values above 0x7FFF become negative, but
				// writePixel masks each byte, so 0x8001 is still written as 0x01, 0x80.
				short value = (short) source.read();
				writePixel(value, target);
			}
		};
	}

	@Override
	protected void writePixel(final int sample, final PackedRaster target)
	{
		// The low byte goes first, giving little-endian order.
		target.write((byte) ((sample >> 0) & 0xFF));
		target.write((byte) ((sample >> 8) & 0xFF));
	}

	@Override
	protected abstract int mapSample(final int sample);
}
