/*
 * Packs each 3-byte pixel into a 16-bit little-endian value with five bits per channel. The third
 * byte goes to bits 0 to 4, the second to bits 5 to 9 and the first to bits 10 to 14, and bit 15
 * stays zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * The converter converts a 24 bits per pixel image to RGB555
 */
public class Bgr24ToRgb555 extends PixelConverter {

	private static final int FIVE_BIT_MASK = 0x1f;
	private static final int BGR_BYTES_PER_PIXEL = 3;

	public Bgr24ToRgb555(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
			final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel);
	}

	@Override
	protected void convertLine(final byte[] srcBuffer, int srcIndex, int srcOffset, final int width, final int height,
			final byte[] dstBuffer, int dstIndex, int dstOffset) {
		for (int y = 0; y < height; y++) {
			int lineIndex = srcIndex + this.lineSize * y;
			int index = y*dstOffset + dstIndex;

			for (int x = 0; x < width; x++) {
				int ps = lineIndex + x * BGR_BYTES_PER_PIXEL;
				byte b = srcBuffer[ps++];
				byte g = srcBuffer[ps++];
				byte r = srcBuffer[ps++];

				// Dividing by 8.2258 and adding 0.5 before truncation maps 0 to 255 onto 0 to 31.
				// For example, 255 gives 31 and 128 gives 16.
				int c = FIVE_BIT_MASK & (int) ((r & 0xFF) / 8.225806451612904D + 0.5D);
				c |= (FIVE_BIT_MASK & (int) ((g & 0xFF) / 8.225806451612904D + 0.5D)) << 5;
				c |= (FIVE_BIT_MASK & (int) ((b & 0xFF) / 8.225806451612904D + 0.5D)) << 10;

				// The low byte is written first. A first byte of 255 with the others 0 gives
				// 0x7C00, written as 0x00 then 0x7C.
				dstBuffer[index++] =(byte) (c & 0xFF);
				dstBuffer[index++] =(byte) ((c & 0xFF00) >> 8);
			}
		}
	}
}
