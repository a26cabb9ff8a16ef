/*
 * Expands 16-bit pixels with three 5-bit fields into three bytes each. Bits 10 to 14 are written
 * first, then 5 to 9, then 0 to 4, which is the reverse of the order Rgb555ToBgr writes.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * The converter converts an RGB555 image to 24 bpp RGB
 */
public class Rgb555ToRgb extends PixelConverter {

	private static final int TWO_BYTES_PER_PIXEL = 2;

	public Rgb555ToRgb(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
			final IntRectangle rectangle, PixelFormat2 dstPixelFormat, int dstBitsPerPixel) {
		super(srcStride, srcHeight, srcBitsPerPixel, srcPixelFormat, rectangle.copy(), dstPixelFormat, dstBitsPerPixel);
	}

	@Override
	protected void convertLine(final byte[] srcBuffer, int srcIndex, int srcOffset, final int width, final int height,
			final byte[] dstBuffer, int dstIndex, int dstOffset) {
		for (int y = 0; y < height; y++) {
			int lineIndex = srcIndex + this.lineSize * y;
			int index = y * dstOffset + dstIndex;
			int ps = 0;

			for (int x = 0; x < width; x++) {
				// Little-endian read: bytes 0x1F 0x00 give 0x001F, with only the lowest field set,
				// written as 0, 0, 255.
				int srcValue = ((srcBuffer[lineIndex + ps]) & 0xFF) | ((srcBuffer[lineIndex + ps + 1] & 0xFF) << 8);
				byte r = (byte) (8.225806451612904D * ((srcValue & 0x7c00) >> 10) + 0.5D);
				byte g = (byte) (8.225806451612904D * ((srcValue & 0x3e0) >> 5) + 0.5D);
				byte b = (byte) (8.225806451612904D * (srcValue & 0x1f) + 0.5D);

				dstBuffer[index++] = r;
				dstBuffer[index++] = g;
				dstBuffer[index++] = b;
				// ps is the byte offset within the row, advancing two per pixel.
				ps += TWO_BYTES_PER_PIXEL;
			}
		}
	}
}
