/*
 * Base for converters whose direct copy walks the region pixel by pixel: copyDirect wraps the
 * source bytes in a stream and the image in a cursor, then lets a subclass visitor move each pixel
 * between them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RasterCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;

/**
 * Abstract class for pixel format converters.
 */
public abstract class PixelTranscoder extends RasterConverter
{
	protected PixelTranscoder(Bitmap2 rasterBitmap, LockedRegion region, LockedBitmap sourceBitmap)
	{
		super(rasterBitmap, region, sourceBitmap);
	}

	@Override
	protected void copyDirect()
	{
		// Cursor and iterator are built over the same left, top, width and height of the region.
		RasterCursor rasterCursor = new RasterCursor(left, top, width, height, getImage());
		PixelStream inputPixelStream = createBufferWriter(getSourceBytes());

		new RegionPixelIterator(left, top, width, height, rasterCursor, inputPixelStream)
			.forEachPixel(createCopyVisitor());
	}

	protected abstract RegionPixelIterator.PixelVisitor createCopyVisitor();

	/**
	 * Identity, so convertPixels hands readPixel's value unchanged to the color model.
	 */
	@Override
	protected int lookupValue(int value)
	{
		return value;
	}
}
