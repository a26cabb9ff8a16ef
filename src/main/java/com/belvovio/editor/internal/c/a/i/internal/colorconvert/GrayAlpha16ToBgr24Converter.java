/*
 * Converts two-byte pixels into three-byte pixels row by row, repeating the first byte of each
 * pair three times and dropping the second byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class GrayAlpha16ToBgr24Converter extends PixelConverter {
	public GrayAlpha16ToBgr24Converter(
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
			// Source rows advance by lineSize from srcOffset, and destination rows start at y *
			// dstStride + dstOffset.
			int srcPos = srcOffset + this.lineSize * y;
			int dstPos = y * dstStride + dstOffset;
			// The step of 2 skips each second byte; for width 2, source bytes srcPos and srcPos +
			// 2 become 6 output bytes.
			for (int x = srcPos; x < srcPos + width * 2; x += 2) {
				byte value = source[x];

				dest[dstPos++] = value;
				dest[dstPos++] = value;
				dest[dstPos++] = value;
			}
		}
	}
}
