/*
 * Converts rows of single-byte samples into four bytes per pixel. It treats each byte as equal
 * red, green and blue levels and derives cyan, magenta, yellow and black from those levels.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class CmykToRgba32Converter extends PixelConverter {
	public CmykToRgba32Converter(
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
		for (int y = 0; y < height; y++) {
			// Source rows advance by the inherited lineSize rather than srcStride, while
			// destination rows advance by dstStride.
			int srcPos = srcOffset + this.lineSize * y;
			int dstPos = y * dstStride + dstOffset;

			for (int x = 0; x < width; x++) {
				byte value = source[x + srcPos];
				// all three color components come from the same single-byte sample
				double r = (value & 0xFF) / 255.0;
				double g = (value & 0xFF) / 255.0;
				double b = (value & 0xFF) / 255.0;
				// Black is the smallest of 1.0 and the three levels. All three levels equal v/255,
				// so black is just v/255, and cyan, magenta and yellow work out to 0.
				double black = MathUtils.min(MathUtils.min(MathUtils.min(1.0, r), g), b);
				double cyan;
				double magenta;
				double yellow;
				// When black is 1 (source byte 255), the divisor 1 - black would be zero, so the
				// colour terms are set to 0 directly.
				if (MathUtils.abs(black - 1.0) < 0.001) {
					cyan = 0.0;
					magenta = 0.0;
					yellow = 0.0;
				} else {
					cyan = (r - black) / (1.0 - black);
					magenta = (g - black) / (1.0 - black);
					yellow = (b - black) / (1.0 - black);
				}

				// Each channel is scaled to 0..255, clamped and then truncated; for source byte
				// 255 the output is 0, 0, 0, 255.
				dest[dstPos++] = (byte) (int) MathUtils.max(0.0, MathUtils.min(255.0, 255.0 * cyan));
				dest[dstPos++] = (byte) (int) MathUtils.max(0.0, MathUtils.min(255.0, 255.0 * magenta));
				dest[dstPos++] = (byte) (int) MathUtils.max(0.0, MathUtils.min(255.0, 255.0 * yellow));
				dest[dstPos++] = (byte) (int) MathUtils.max(0.0, MathUtils.min(255.0, 255.0 * black));
			}
		}
	}
}
