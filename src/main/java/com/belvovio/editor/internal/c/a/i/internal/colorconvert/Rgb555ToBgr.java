/*
 * Expands 16-bit pixels holding three 5-bit fields into three bytes each. The field in bits 0 to 4
 * is written first, then bits 5 to 9, then bits 10 to 14, and bit 15 is ignored.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * The converter converts an RGB555 image to 24 bpp BGR
 */
public class Rgb555ToBgr extends PixelConverter {

	private static final int TWO_BYTES_PER_PIXEL = 2;

	public Rgb555ToBgr(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
			final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel);
	}

	@Override
	protected void convertLine(final byte[] srcBytes, int srcIndex, int srcOffset, final int width, final int height,
			final byte[] dstBytes, int dstIndex, int dstOffset) {
		for (int y = 0; y < height; y++) {
			int lineIndex = srcIndex + this.lineSize * y;
			int index = y * dstOffset + dstIndex;

			for (int x = 0; x < width; x++) {
				int ps = x * TWO_BYTES_PER_PIXEL;
				// Pixels are little-endian: the first byte holds the low eight bits.
				int rgb555 = ((srcBytes[lineIndex + ps]) & 0xFF) | ((srcBytes[lineIndex + ps + 1] & 0xFF) << 8);
				// Multiplying by 8.2258 and adding 0.5 before truncation maps 0 to 31 onto 0 to
				// 255. For example, 31 gives 255 and 16 gives 132.
				byte c0 = (byte) (8.225806451612904D * ((rgb555 & 0x7c00) >> 10) + 0.5D);
				byte c1 = (byte) (8.225806451612904D * ((rgb555 & 0x3e0) >> 5) + 0.5D);
				dstBytes[index++] = (byte) (8.225806451612904D * (rgb555 & 0x1f) + 0.5D);
				dstBytes[index++] = c1;
				dstBytes[index++] = c0;
			}
		}
	}
}
