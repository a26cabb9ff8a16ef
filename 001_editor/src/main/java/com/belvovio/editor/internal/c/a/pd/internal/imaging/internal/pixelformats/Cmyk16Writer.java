/*
 * Writes four 16-bit samples per pixel from the raster cursor to a stream as 64-bit pixels, the
 * reverse of Cmyk16Converter's copy visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RasterCursor;

/**
 * LockedRegion copier for converting CMYK pixels into 64 bpp image.
 */
public abstract class Cmyk16Writer extends ShortExpander
{
	/**
	 * Takes no source LockedBitmap; only the raster and the region are passed up.
	 */
	protected Cmyk16Writer(Bitmap2 rasterBitmap, LockedRegion region)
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
				// Samples are read in c, m, y, k order but written y, m, c, k, each low byte
				// first; anything above 16 bits is dropped by the masks.
				int c = cursor.readSample();
				int m = cursor.readSample();
				int y = cursor.readSample();
				int k = cursor.readSample();

				stream.writeByte((byte) (y & 0xFF));
				stream.writeByte((byte) ((y >> 8) & 0xFF));

				stream.writeByte((byte) (m & 0xFF));
				stream.writeByte((byte) ((m >> 8) & 0xFF));

				stream.writeByte((byte) (c & 0xFF));
				stream.writeByte((byte) ((c >> 8) & 0xFF));

				stream.writeByte((byte) (k & 0xFF));
				stream.writeByte((byte) ((k >> 8) & 0xFF));
			}
		};
	}
}
