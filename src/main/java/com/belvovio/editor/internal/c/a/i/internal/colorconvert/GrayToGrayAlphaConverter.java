/*
 * Pairs every gray byte with an opaque 255 byte, doubling the data size.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class GrayToGrayAlphaConverter extends PixelConverter {
	public GrayToGrayAlphaConverter(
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
		// The whole source array is converted into dest from index 0, and offsets, strides, width
		// and height are not used, so dest needs twice source.length bytes.
		for (int y = 0; y < source.length; y++) {
			dest[dstPos] = source[y];
			// The second byte of each pair is always 255.
			dest[dstPos + 1] = (byte) 255;
			dstPos += 2;
		}
	}
}
