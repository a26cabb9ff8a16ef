/*
 * Copies a region of four-byte pixels unchanged into the bitmap's byte buffer. Through readSample
 * it turns those four bytes into an opaque RGB int, using the CMYK color space that the
 * constructor gets from CmykColorSpace.getInstance, whatever color space the bitmap has. Its
 * createWriter override throws.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CmykColorSpace;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class ColorSpaceLocker extends AbstractDirectConverter {
	private static final int bytesPerPixel = 4;
	
	private ColorSpace colorSpace;

	public ColorSpaceLocker(Bitmap2 bitmap, DecoderOptions context, BitmapData2 bmpData) {
		super(bitmap, context, bmpData);
		
		this.colorSpace = CmykColorSpace.getInstance();
	}

	@Override
	protected void convertPixels()
	{
		byte[] src = readSourceBytes();
		byte[] dst = ((DataBufferByte)getDataBuffer4()).getData();
		BufferedImage bufferedImage = getBitmap();

		// The single full-buffer copy also needs rowStride to be 0, since padded source rows would
		// shift every row after the first; it copies dst.length bytes, so the source must hold at
		// least that many.
		if (originX == 0 && originY == 0 && bitsPerPixel == bufferedImage.getWidth() && channels == bufferedImage.getHeight() && rowStride == 0)
		{
			// use lightweight variant
			System.arraycopy(src, 0, dst, 0, dst.length);
		}
		else
		{
			int rowBytes = bufferedImage.getWidth() * bytesPerPixel;
			int lineBytes = bitsPerPixel * bytesPerPixel;
			int offset = originX * bytesPerPixel + originY * rowBytes;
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
		// Each byte is scaled to 0..1 for toRGB, and the returned components are multiplied by 255
		// and truncated, so 1.0 becomes 255 and 0.5 becomes 127.
		float c = (buffer.readByte() & 0xFF) / 255f;
		float m = (buffer.readByte() & 0xFF) / 255f;
		float y = (buffer.readByte() & 0xFF) / 255f;
		float k = (buffer.readByte() & 0xFF) / 255f;

		float[] t = this.colorSpace.toRGB(new float[] {c, m, y, k});

		return 0xFF000000 | ((int)(t[0] * 255) << 16) | ((int)(t[1] * 255) << 8) | (int)(t[2] * 255);
	}

}
