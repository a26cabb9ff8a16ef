/*
 * Expands each 16-bit pixel into four bytes: the 5-bit fields from bits 10 to 14, 5 to 9 and 0 to
 * 4, each scaled so 31 becomes 255 and 16 becomes 132, followed by a constant opaque alpha.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * RGB555 to RGBA32 converter
 */
public class Rgb555ToRgba extends PixelConverter {

	private static final int TWO_BYTES_PER_PIXEL = 2;

	public Rgb555ToRgba(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
			final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel);
	}

	@Override
	protected void convertLine(final byte[] srcBytes, int srcIndex, int srcOffset, final int width, final int height,
							   final byte[] dstBytes, int dstIndex, int dstOffset) {
		for (int y = 0; y < height; y++) {
			int lineIndex = srcIndex + this.lineSize * y;
			// Destination rows are dstOffset bytes apart from dstIndex, and each row holds 4 ×
			// width bytes written here.
			int index = y * dstOffset + dstIndex;
			int ps = 0;

			for (int x = 0; x < width; x++) {
				int rgb555 = ((srcBytes[lineIndex + ps]) & 0xFF) | ((srcBytes[lineIndex + ps + 1] & 0xFF) << 8);
				byte r = (byte) (8.225806451612904D * ((rgb555 & 0x7c00) >> 10) + 0.5D);
				byte g = (byte) (8.225806451612904D * ((rgb555 & 0x3e0) >> 5) + 0.5D);
				byte b = (byte) (8.225806451612904D * (rgb555 & 0x1f) + 0.5D);
				dstBytes[index++] = r;
				dstBytes[index++] = g;
				dstBytes[index++] = b;
				// Alpha is always 255 because bit 15 of the source is not read.
				dstBytes[index++] = (byte) 255;
				ps += TWO_BYTES_PER_PIXEL;
			}
		}
	}
}
