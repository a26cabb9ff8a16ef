/*
 * Copies a region of four-byte pixels into the bitmap's byte buffer without reordering them, and
 * keeps Argb32Locker's readSample for packing the bytes into an int. Its createWriter override
 * throws.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PixelRegion;

import java.awt.image.DataBufferByte;

public class Rgba32Locker extends Argb32Locker{
	public Rgba32Locker(Bitmap2 bitmap, DecoderOptions context, BitmapData2 bmpData)
	{
		super(bitmap, context, bmpData);
	}
	@Override
	protected void convertPixels()
	{
		byte[] src = readSourceBytes();
		byte[] dst = ((DataBufferByte)getDataBuffer4()).getData();

		// The full-image branch copies src.length bytes in one call, so the source must not be
		// longer than the destination buffer; otherwise each region row of bitsPerPixel * 4 bytes
		// goes to its offset within the bitmap row.
		if (originX == 0 && originY == 0 && bitsPerPixel == getBitmap().getWidth() && channels == getBitmap().getHeight())
		{
			// use lightweight variant
			System.arraycopy(src, 0, dst, 0, src.length);
		}
		else
		{
			int rowBytes = getBitmap().getWidth() * 4;
			int lineBytes = bitsPerPixel * 4;
			int offset = originX * 4 + originY * rowBytes;
			for(int srcIndex = 0, destIndex = offset, row = 0; row < channels; row++, srcIndex += lineBytes + rowStride, destIndex += rowBytes)
				System.arraycopy(src, srcIndex, dst, destIndex, lineBytes);
		}
	}

	@Override
	protected PixelRegion.PixelCallback createWriter()
	{
		throw new InvalidOperationException("This method must not be called!");
	}
}
