/*
 * Converts two-byte gray samples into four-byte pixels one row at a time. The first byte of each
 * sample is repeated in three channels and an opaque fourth byte is added.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class Gray16ToRgba32Converter extends PixelConverter {
	/**
	 * Byte step between consecutive source samples; only the first byte of each step is read.
	 */
	private static final int SOURCE_BYTES_PER_PIXEL = 2;

	public Gray16ToRgba32Converter(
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
			// Source rows advance by the inherited lineSize and destination rows by dstStride,
			// each starting from its own offset.
			int srcPos = srcOffset + this.lineSize * y;
			int dstPos = y * dstStride + dstOffset;
			// For width 3, the loop visits srcPos, srcPos + 2 and srcPos + 4 and writes 12
			// destination bytes.
			for (int x = srcPos; x < srcPos + width * SOURCE_BYTES_PER_PIXEL; x += SOURCE_BYTES_PER_PIXEL) {
				byte value = source[x];

				dest[dstPos++] = value;
				dest[dstPos++] = value;
				dest[dstPos++] = value;
				// The fourth byte is 255 for every pixel.
				dest[dstPos++] = (byte) 255;
			}
		}
	}
}
