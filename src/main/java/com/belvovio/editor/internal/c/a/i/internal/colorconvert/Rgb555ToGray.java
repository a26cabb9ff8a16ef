/*
 * Turns each 16-bit pixel of three 5-bit fields into a single gray byte. The fields are expanded
 * to 0 to 255 and combined with luminance weights, with bits 10 to 14 weighted 0.2126.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * RGB555 to Gray converter
 */
public class Rgb555ToGray extends PixelConverter {

	private static final int TWO_BYTES_PER_PIXEL = 2;

	public Rgb555ToGray(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
			final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel);
	}

	@Override
	protected void convertLine(final byte[] srcBytes, int srcIndex, int srcOffset, final int width, final int height,
			final byte[] dstBytes, int dstIndex, int dstOffset) {
		for (int y = 0; y < height; y++) {
			int lineIndex = srcIndex + this.lineSize * y;
			int index = y * dstOffset + dstIndex;
			// ps counts bytes within the row and advances by two per pixel.
			int ps = 0;

			for (int x = 0; x < width; x++) {
				int rgb555 = ((srcBytes[lineIndex + ps]) & 0xFF) | ((srcBytes[lineIndex + ps + 1] & 0xFF) << 8);
				byte c0 = (byte) (8.225806451612904D * ((rgb555 & 0x7c00) >> 10) + 0.5D);
				byte c1 = (byte) (8.225806451612904D * ((rgb555 & 0x3e0) >> 5) + 0.5D);
				byte c2 = (byte) (8.225806451612904D * (rgb555 & 0x1f) + 0.5D);
				// Expanded fields 132, 255 and 0 (from 16, 31 and 0) give 28.06 + 182.38 = 210.44,
				// truncated to 210.
				dstBytes[index++] = (byte) (0.2126D * (c0 & 0xFF) + 0.7152D * (c1 & 0xFF)
						+ 0.0722D * (c2 & 0xFF));
				ps += TWO_BYTES_PER_PIXEL;
			}
		}
	}
}
