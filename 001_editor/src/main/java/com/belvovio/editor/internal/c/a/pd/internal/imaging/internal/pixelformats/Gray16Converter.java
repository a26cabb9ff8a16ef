/*
 * Reads 16-bit grayscale pixels, low byte first, and stores each as one raster sample, either
 * through copyDirect's visitor or through convertPixels, both of which use readPixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RasterCursor;

/**
 * LockedRegion copier for converting 16-bit grayscale pixels into 32-bit color pixels.
 */
abstract class Gray16Converter extends PixelTranscoder
{
	protected Gray16Converter(Bitmap2 rasterBitmap, LockedRegion region, LockedBitmap sourceBitmap)
	{
		super(rasterBitmap, region, sourceBitmap);
	}

	@Override
	protected RegionPixelIterator.PixelVisitor createCopyVisitor()
	{
		return new RegionPixelIterator.PixelVisitor()
		{
			@Override
			public void accept(RasterCursor cursor, PixelStream stream)
			{
				cursor.writeSample(readPixel(stream));
			}
		};
	}

	/**
	 * Masks both bytes so the result is unsigned, 0 to 65535; bytes 0x34 then 0x12 give 0x1234.
	 * Because PixelTranscoder's lookupValue returns its input, convertPixels passes this value
	 * straight to the color model.
	 */
	@Override
	protected int readPixel(PixelStream stream)
	{
		byte red = stream.readByte();

		return (stream.readByte() & 0xff) << 8 | red & 0xff;
	}
}
