/*
 * Expands one-byte gray pixels into four-byte pixels row by row from the given offsets, with the
 * gray value in the first three bytes and 255 in the fourth.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class GrayToBgra32Converter extends PixelConverter {
	public GrayToBgra32Converter(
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
			int srcPos = srcOffset + this.lineSize * y;
			// Destination rows are placed by dstStride, which may exceed width * 4; any bytes
			// between rows are not written.
			int dstPos = y * dstStride + dstOffset;
			for (int x = srcPos; x < srcPos + width; x++) {
				byte value = source[x];
				dest[dstPos++] = value;
				dest[dstPos++] = value;
				dest[dstPos++] = value;
				// The fourth byte is set to 255 (opaque) for every pixel.
				dest[dstPos++] = (byte) 255;
			}
		}
	}
}
