/*
 * Widens two-byte gray samples into four-byte pixels. The first byte of each sample is copied into
 * the first three bytes and the fourth byte is set to 255.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class Gray16ToBgra32Converter extends PixelConverter {
	public Gray16ToBgra32Converter(
			int lastSrcByte, int lastRowByte, int lastByteIndex,
			PixelFormat2 sourceFormat, IntRectangle rect,
			PixelFormat2 destFormat, int destStride) {
		super(lastSrcByte, lastRowByte, lastByteIndex, sourceFormat,
				rect.copy(), destFormat, destStride);
	}

	@Override
	protected void convertLine(byte[] source, int srcOffset, int srcStride,
								int width, int height, byte[] dest, int dstOffset,
								int dstStride) {
		for (int y = 0; y < height; y++) {
			// Rows step by the inherited lineSize; srcStride is not used.
			int srcPos = srcOffset + this.lineSize * y;
			int dstPos = y * dstStride + dstOffset;
			// x walks the source two bytes at a time, so width pixels span width * 2 bytes, and
			// the second byte of each sample is never read.
			for (int x = srcPos; x < srcPos + width * 2; x += 2) {
				byte value = source[x];

				dest[dstPos++] = value;
				dest[dstPos++] = value;
				dest[dstPos++] = value;
				// The fourth byte is always written as fully opaque.
				dest[dstPos++] = (byte) 255;
			}
		}
	}
}
