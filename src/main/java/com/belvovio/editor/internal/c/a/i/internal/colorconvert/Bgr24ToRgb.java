/*
 * Copies a rectangle of 3-byte pixels row by row, exchanging the first and third byte of each
 * pixel and leaving the middle byte in place.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * The converter swaps the byte order of 24 bpp pixels (BGR to RGB)
 */
public class Bgr24ToRgb extends PixelConverter {

	private static final int BYTES_PER_PIXEL = 3;

	public Bgr24ToRgb(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
			final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel);
	}

	@Override
	protected void convertLine(final byte[] srcBuffer, int srcIndex, int srcOffset, final int width, final int height,
			final byte[] dstBuffer, int dstIndex, int dstOffset) {

		for (int y = 0; y < height; y++) {
			int lineIndex = srcIndex + this.lineSize * y;
			// dstOffset is the destination row stride and dstIndex the offset of the first row.
			// The source advances lineSize bytes per row.
			int index = y*dstOffset + dstIndex;

			int psm = lineIndex;
			for (int x = 0; x < width; x++) {
				byte b = srcBuffer[psm++];
				byte g = srcBuffer[psm++];
				byte r = srcBuffer[psm++];

				// A source pixel 0x10 0x20 0x30 is written as 0x30 0x20 0x10.
				dstBuffer[index++] = r;
				dstBuffer[index++] = g;
				dstBuffer[index++] = b;
			}
		}
	}
}
