/*
 * Each 16-bit pixel yields four bytes: the fields from bits 0 to 4, 5 to 9 and 10 to 14, each
 * scaled so 31 becomes 255, then a constant 255.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * RGB555 to BGR32 converter
 */
public class Rgb555ToBgra extends PixelConverter {

	private static final int TWO_BYTES_PER_PIXEL = 2;

	public Rgb555ToBgra(int srcStride, int srcHeight, int srcBitsPerPixel, PixelFormat2 srcPixelFormat,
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
				// Little-endian read. The value 0x7C00 (bytes 0x00 0x7C) has only the top field
				// set and becomes 0, 0, 255, 255.
				int rgb555 = ((srcBytes[lineIndex + ps]) & 0xFF) | ((srcBytes[lineIndex + ps + 1] & 0xFF) << 8);
				byte c0 = (byte) (8.225806451612904D * ((rgb555 & 0x7c00) >> 10) + 0.5D);
				byte c1 = (byte) (8.225806451612904D * ((rgb555 & 0x3e0) >> 5) + 0.5D);
				dstBytes[index++] = (byte) (8.225806451612904D * (rgb555 & 0x1f) + 0.5D);
				dstBytes[index++] = c1;
				dstBytes[index++] = c0;
				// Alpha is always 255; bit 15 of the source is not read.
				dstBytes[index++] = (byte) 255;
			}
		}
	}
}
