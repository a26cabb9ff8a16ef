/*
 * Decodes pixels made of three 16-bit components, six bytes each, with the low byte of each
 * component first. The callback writes the three full 16-bit values as separate raster samples.
 * readPixel instead narrows each component to 8 bits and packs them into an opaque 32-bit color.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RasterCursor;
import com.belvovio.editor.internal.raster2.RegionIterator;

public class Cmyk16Decoder extends ProcessingConverter {

	public Cmyk16Decoder(RasterBitmap image, LockInfo lockInfo, PixelBuffer buffer)
	{
		super(image, lockInfo, buffer);
	}

	@Override
	protected RegionIterator.PixelAction createCallback()
	{
		return new RegionIterator.PixelAction()
		{
			@Override
			public void apply(RasterCursor dest, ByteCursor source)
			{
				int c0 = source.readByte() & 0xff;
				int c1 = source.readByte() & 0xff;
				int m0 = source.readByte() & 0xff;
				int m1 = source.readByte() & 0xff;
				int y0 = source.readByte() & 0xff;
				int y1 = source.readByte() & 0xff;

				// Low byte first, so bytes 0x34, 0x12 give 0x1234.
				int c = (c1 << 8) | c0;
				int m = (m1 << 8) | m0;
				int y = (y1 << 8) | y0;

				// Samples are written in reverse read order: the third component first and the
				// first component last.
				dest.writeSample(y);
				dest.writeSample(m);
				dest.writeSample(c);
			}
		};
	}

	@Override
	protected int readPixel(ByteCursor sourceCursor)
	{
		int c0 = sourceCursor.readByte() & 0xff;
		int c1 = sourceCursor.readByte() & 0xff;
		int m0 = sourceCursor.readByte() & 0xff;
		int m1 = sourceCursor.readByte() & 0xff;
		int y0 = sourceCursor.readByte() & 0xff;
		int y1 = sourceCursor.readByte() & 0xff;

		int c = ((c1 << 8) | c0);
		int m = ((m1 << 8) | m0);
		int y = ((y1 << 8) | y0);

		// The first component becomes blue in the low byte and the third becomes red, which
		// matches the reversed order used by the callback.
		int blue = (JavaImageHelper.as8BitColorComponent(c) & 0xff);
		int green = (JavaImageHelper.as8BitColorComponent(m) & 0xff);
		int red = (JavaImageHelper.as8BitColorComponent(y) & 0xff);

		// Alpha is always 0xff, because no alpha is read from the source.
		return (0xff << 24) | (red << 16) | (green << 8) | blue;
	}
}
