/*
 * Decodes pixels stored as four bytes each into packed 32-bit values. The callback writes each
 * packed value as a single raster sample. readPixel returns the value instead, and for one pixel
 * format it replaces the fourth byte with full opacity. Both read the bytes in the same order and
 * pack them the same way.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RasterCursor;
import com.belvovio.editor.internal.raster2.RegionIterator;

public class ArgbDecoder extends ProcessingConverter {

	public ArgbDecoder(RasterBitmap image, LockInfo lockInfo, PixelBuffer buffer)
	{
		super(image, lockInfo, buffer);
	}

	@Override
	protected RegionIterator.PixelAction createCallback()
	{
		return new RegionIterator.PixelAction() {
			@Override
			public void apply(RasterCursor dest, ByteCursor source)
			{
				// Bytes are read in order and packed with the first in the low 8 bits and the
				// fourth in the top 8 bits, so bytes 10, 20, 30, 40 become 0x281E140A.
				int r = (source.readByte() & 0xff);
				int g = (source.readByte() & 0xff);
				int b = (source.readByte() & 0xff);
				int a = (source.readByte() & 0xff);
				dest.writeSample((a << 24) | (b << 16) | (g << 8) | r);
			}
		};
	}

	@Override
	protected int readPixel(ByteCursor sourceCursor)
	{
		int r = (sourceCursor.readByte() & 0xff);
		int g = (sourceCursor.readByte() & 0xff);
		int b = (sourceCursor.readByte() & 0xff);
		int a = (sourceCursor.readByte() & 0xff);

		// this format carries no alpha, so the fourth byte is ignored
		if (getPixelFormat() == 139273)
			a = 0xff;

		// When the format check above applies, the same bytes 10, 20, 30, 40 give 0xFF1E140A.
		return (a << 24) | (b << 16) | (g << 8) | r;
	}
}
