/*
 * Turns two-byte gray samples into three-byte Y, Cb, Cr triplets. The first byte of each sample
 * becomes luma and both chroma bytes get a neutral value.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class Gray16ToYCbCrConverter extends PixelConverter {
	public Gray16ToYCbCrConverter(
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
		// Walks the whole source array regardless of the offset and size arguments. A 4-byte
		// source gives 2 triplets, so dest needs 6 bytes starting at index 0.
		for (int y = 0; y < source.length; y += 2) {
			dest[dstPos] = source[y];
			// 0x80 (128) is the midpoint of the chroma range, which carries no color.
			dest[dstPos + 1] = (byte) 0x80;
			dest[dstPos + 2] = (byte) 0x80;
			dstPos += 3;
		}
	}
}
