/*
 * Fills the caller's buffer with CMYK bytes converted from the bitmap's four-byte YCCK data, using
 * the YcckColorSpace that the constructor takes from the bitmap's color model. Only this read path
 * works: createPacker, writeBuffer, writePixel and toColor each throw InvalidOperationException.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckLocker extends PixelLocker {
	private static final int bytesPerPixel = 4;
	private YcckColorSpace colorSpace;

	public YcckLocker(Bitmap2 bitmap, DecoderOptions decoderOptions) {
		super(bitmap, decoderOptions);
		// The cast throws ClassCastException unless the color model's color space is a
		// YcckColorSpace.
		colorSpace = (YcckColorSpace)bitmap.getSupportedFormats().getColorModel().getColorSpace();
	}


	@Override
	protected void readImage(byte[] buffer)
	{
		byte[] map = ((DataBufferByte)getDataBuffer4()).getData();
		BufferedImage bufferedImage = getBitmap();

		// For a whole-image region with no row padding, map.length / 4 pixels are converted in one
		// call; for example, 4000 bytes give 1000 pixels.
		if (originX == 0 && originY == 0 && bitsPerPixel == bufferedImage.getWidth() && channels == bufferedImage.getHeight() &&
			rowStride == 0)
		{
			// use lightweight variant
			this.colorSpace.ycckToCmykPixels(map, 0, buffer, 0, map.length / bytesPerPixel);
		}
		else
		{
			int rowBytes = bufferedImage.getWidth() * bytesPerPixel;
			int lineBytes = bitsPerPixel * bytesPerPixel;
			int src = originX * bytesPerPixel + originY * rowBytes;
			// Each pass converts bitsPerPixel pixels (lineBytes / 4), starting at the region's
			// offset in the bitmap, then moves the bitmap offset on by a full row and the output
			// offset by the region row plus rowStride.
			for(int dest = 0, row = 0; row < channels; row++, src += rowBytes, dest += lineBytes + rowStride)
			{
				this.colorSpace.ycckToCmykPixels(map, src, buffer, dest, lineBytes / bytesPerPixel);
			}
		}
	}

	@Override
	protected PixelRegion.PixelCallback createPacker()
	{
		throw new InvalidOperationException("This method must not be called!");
	}

	protected void writeBuffer(byte[] buffer)
	{
		throw new InvalidOperationException("Ycck locker can process only YCCK image");
	}

	@Override
	protected void writePixel(int color, PackedStream buffer)
	{
		throw new InvalidOperationException("Ycck locker can process only YCCK image");
	}

	@Override
	protected int toColor(int word)
	{
		throw new InvalidOperationException("Ycck locker can process only YCCK image");
	}
}
