/*
 * Narrows two-byte gray samples to one byte each by keeping the first byte of every pair.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class Gray16ToGray8Converter extends PixelConverter {
	public Gray16ToGray8Converter(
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
		int dstPos = 0;
		// Offsets, strides, width and height are ignored: the whole source array is walked and
		// written into dest from index 0. For example, a 6-byte source yields source[0], source[2]
		// and source[4], so dest needs half the source length.
		for (int y = 0; y < source.length; y += 2) {
			dest[dstPos++] = source[y];
		}
	}
}
