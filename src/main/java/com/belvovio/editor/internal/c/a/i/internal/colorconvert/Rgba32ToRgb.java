/*
 * Copies the first three bytes of each 4-byte pixel in the same order and drops the fourth. A row
 * of width pixels therefore shrinks from 4 × width to 3 × width bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * The converter converts a 32 bpp RGBA image to 24 bpp RGB image.
 */
public class Rgba32ToRgb extends PixelConverter {

	private static final int FOUR_BYTES_PER_PIXEL = 4;

	public Rgba32ToRgb(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
			final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel);
	}

	@Override
	protected void convertLine(final byte[] srcBuffer, int srcIndex, int srcOffset, final int width, final int height,
			final byte[] dstBuffer, int dstIndex, int dstOffset) {
		for (int y = 0; y < height; y++) {
			int index1 = srcIndex + this.lineSize * y;
			// The destination row stride is dstOffset, independent of the source stride lineSize.
			int index2 = y * dstOffset + dstIndex;

			int psm = index1;
			for (int x = 0; x < width; x++) {
				byte r = srcBuffer[psm++];
				byte g = srcBuffer[psm++];
				byte b = srcBuffer[psm++];
				// Skips the fourth byte of the pixel; its value is never used.
				psm++;
				dstBuffer[index2++] = r;
				dstBuffer[index2++] = g;
				dstBuffer[index2++] = b;
			}
		}
	}
}
