/*
 * Fills an output buffer when the bitmap and requested formats match, by walking the locked region
 * with a per-pixel callback that the subclass supplies.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RasterCursor;
import com.belvovio.editor.internal.raster2.RegionIterator;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;

public abstract class CallbackConverter extends BaseRasterConverter {

	protected CallbackConverter(RasterBitmap image, LockInfo syncData) {
		super(image, syncData);
	}

	@Override
	protected void writePacked(byte[] buff) {
		// The callback reads image samples through the RasterCursor and writes encoded bytes into
		// buff through the ByteCursor.
		RasterCursor destCursor = new RasterCursor(left, top, width, height, getImage());
		ByteCursor sourceCursor = createPixelSource(buff);
		new RegionIterator(left, top, width, height, destCursor, sourceCursor).forEachPixel(createCallback());
	}

	protected abstract RegionIterator.PixelAction createCallback();

}
