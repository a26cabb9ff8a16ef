/*
 * Maps each gray byte to a Y, Cb, Cr triplet, using the gray value as luma and 0x80 for both
 * chroma bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class GrayToYCbCrConverter extends PixelConverter {
	public GrayToYCbCrConverter(
			int lastSrcByte, int lastRowByte, int lastByteIndex,
			PixelFormat2 sourceFormat, IntRectangle rect,
			PixelFormat2 destFormat, int destStride) {
		super(lastSrcByte, lastRowByte, lastByteIndex, sourceFormat, rect.copy(), destFormat,
				destStride);
	}

	@Override
	protected void convertLine(byte[] source, int srcOffset, int srcStride,
								int width, int height, byte[] dest, int dstOffset,
								int dstStride) {
		int dstPos = 0;
		// Walks all of source regardless of the size arguments and writes three bytes per input
		// byte from dest index 0, so a 5-byte source fills 15 bytes.
		for (int y = 0; y < source.length; y++) {
			dest[dstPos++] = source[y];
			// 0x80 is the neutral chroma midpoint.
			dest[dstPos++] = (byte) 0x80;
			dest[dstPos++] = (byte) 0x80;
		}
	}
}
