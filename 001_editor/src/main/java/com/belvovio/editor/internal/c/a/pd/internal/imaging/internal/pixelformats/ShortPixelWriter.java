/*
 * Writes one 16-bit value per pixel: the visitor reads a sample from the raster cursor and passes
 * it to writePixel, which stores it low byte first. Subclasses supply mapValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RasterCursor;

/**
 * LockedRegion copier for converting 32-bit colors into 16-bit samples
 */
public abstract class ShortPixelWriter extends MultiChannelRowWriter
{
	protected ShortPixelWriter(Bitmap2 rasterBitmap, LockedRegion region)
	{
		super(rasterBitmap, region);
	}

	@Override
	protected RegionPixelIterator.PixelVisitor createVisitor()
	{
		return new RegionPixelIterator.PixelVisitor()
		{
			@Override
			public void accept(RasterCursor cursor, PixelStream stream)
			{
				// Casting to short keeps the low 16 bits; the sign extension from passing it on as
				// an int is removed again by writePixel's masks.
				short value = (short) cursor.readSample();

				writePixel(value, stream);
			}
		};
	}

	@Override
	protected void writePixel(int value, PixelStream stream)
	{
		stream.writeByte((byte) ((value >> 0) & 0xff));
		stream.writeByte((byte) ((value >> 8) & 0xff));
	}

	@Override
	protected abstract int mapValue(int value);
}
