/*
 * Writes two bytes per pixel: the truncated luminance of the three expanded 5-bit fields, and a
 * constant opaque alpha.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * RGB555 to Gray + Alpha converter
 */
public class Rgb555ToGrayAlpha extends PixelConverter {

	private static final int TWO_BYTES_PER_PIXEL = 2;

	public Rgb555ToGrayAlpha(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
			final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel);
	}

	@Override
	protected void convertLine(final byte[] srcBytes, int srcIndex, int srcOffset, final int width, final int height,
			final byte[] dstBytes, int dstIndex, int dstOffset) {
		for (int y = 0; y < height; y++) {
			int lineIndex = srcIndex + this.lineSize * y;
			int index = y * dstOffset + dstIndex;
			int ps = 0;

			for (int x = 0; x < width; x++) {
				// Each pixel is two little-endian bytes. c0 comes from bits 10 to 14, c1 from 5 to
				// 9 and c2 from 0 to 4, each scaled so 31 maps to 255.
				int rgb555 = ((srcBytes[lineIndex + ps]) & 0xFF) | ((srcBytes[lineIndex + ps + 1] & 0xFF) << 8);
				byte c0 = (byte) (8.225806451612904D * ((rgb555 & 0x7c00) >> 10) + 0.5D);
				byte c1 = (byte) (8.225806451612904D * ((rgb555 & 0x3e0) >> 5) + 0.5D);
				byte c2 = (byte) (8.225806451612904D * (rgb555 & 0x1f) + 0.5D);
				dstBytes[index++] = (byte) (0.2126D * (c0 & 0xFF) + 0.7152D * (c1 & 0xFF)
						+ 0.0722D * (c2 & 0xFF));
				// Alpha is always 255; bit 15 of the source is not read.
				dstBytes[index++] = (byte) 255;
				ps += TWO_BYTES_PER_PIXEL;
			}
		}
	}
}
