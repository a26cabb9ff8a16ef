/*
 * Expands one-byte gray pixels into three identical bytes per pixel, for height rows starting at
 * the given offsets.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class GrayToBgr24Converter extends PixelConverter {
	public GrayToBgr24Converter(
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
			// Source rows advance by the inherited lineSize rather than srcStride, so lineSize
			// must span a full source row.
			int srcPos = srcOffset + this.lineSize * y;
			int dstPos = y * dstStride + dstOffset;
			// One byte per pixel goes in and three come out: width 4 reads 4 bytes and writes 12.
			for (int x = srcPos; x < srcPos + width; x++) {
				byte value = source[x];
				dest[dstPos++] = value;
				dest[dstPos++] = value;
				dest[dstPos++] = value;
			}
		}
	}
}
