/*
 * Copies a region of three-byte pixels unchanged into the bitmap's byte buffer, and reads each
 * three-byte group as an opaque int with the first byte in the low bits. Its createWriter override
 * throws.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgb24Converter extends AbstractDirectConverter {
	private static final int channelCount = 3;

	public Rgb24Converter(Bitmap2 bitmap, DecoderOptions context, BitmapData2 bmpData)
	{
		super(bitmap, context, bmpData);
	}

	@Override
	protected void convertPixels()
	{
		byte[] src = readSourceBytes();
		byte[] dst = ((DataBufferByte)getDataBuffer4()).getData();
		BufferedImage bufferedImage = getBitmap();

		if (originX == 0 && originY == 0 && bitsPerPixel == bufferedImage.getWidth() && channels == bufferedImage.getHeight() && rowStride == 0)
		{
			// use lightweight variant
			System.arraycopy(src, 0, dst, 0, dst.length);
		}
		else
		{
			// Example: bitmap width 50 and origin (4, 1) give rowBytes 150 and a start offset of
			// 12 + 150 = 162; each region row copies bitsPerPixel * 3 bytes, and the source skips
			// rowStride bytes of padding after each row.
			int rowBytes = bufferedImage.getWidth() * channelCount;
			int lineBytes = bitsPerPixel * channelCount;
			int offset = originX * channelCount + originY * rowBytes;
			for (int srcIndex = 0, destIndex = offset, row = 0; row < channels; row++, srcIndex += lineBytes + rowStride, destIndex += rowBytes)
				System.arraycopy(src, srcIndex, dst, destIndex, lineBytes);
		}
	}

	@Override
	protected PixelRegion.PixelCallback createWriter()
	{
		throw new InvalidOperationException("This method must not be called!");
	}

	@Override
	protected int readSample(PackedStream buffer)
	{
		// backward pixel order
		int b1 = buffer.readByte() & 0xFF, b2 = buffer.readByte() & 0xFF, b3 = buffer.readByte() & 0xFF;
		// Example: bytes 0x10, 0x20, 0x30 give 0xFF302010.
		return 0xFF000000 | (b3 << 16) | (b2 << 8) | b1;
		
	}
}
