/*
 * Expands 16-bit pixels, stored low byte first, in a 5-5-5 or a 5-6-5 layout into four output
 * bytes per pixel, through two overrides of hooks from Point2 that share one body apart from the
 * bit masks and the green scale. Each field is scaled to 0..255; pure black and pure white are
 * written directly and every other color goes through inverted intensities and their shared
 * minimum, clamped to 0..255.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

// Conversion of 16-bit rgb to 32-bit cmyk
class Rgb16Converter extends Point2 {
	@Override
	protected void convertRgb555(byte[] src, int srcIndex, int sourceRowIndex, int bytesPerLine, int height, byte[] dst,
			int destRowIndex, int destinationOffset) {
		int row;
		int sourceRow, destIndex;

		for (row = 0; row < height; ++row) {
			sourceRow = srcIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;

			int cell = 0;
			for (int index = 0; index < bytesPerLine; ++index) {
				// Bytes 0x1F then 0x7C form 0x7C1F, which in 5-5-5 layout is red field 31, green 0
				// and blue 31.
				int pixelValue = (src[sourceRow + cell] & 0xff)
						| ((src[sourceRow + cell + 1] & 0xff) << 8);
				cell += 2;

				// Multiplying a 0..31 field by 255/31 spreads it over 0..255, e.g. field 16 gives
				// about 131.6 and with the added 0.5 about 132.1 before toByte.
				byte r0 = TypeHelper.toByte(((255.0 / 31.0) * ((pixelValue & 0x7C00) >> 10)) + 0.5);
				byte g0 = TypeHelper.toByte(((255.0 / 31.0) * ((pixelValue & 0x03E0) >> 5)) + 0.5);
				byte b0 = TypeHelper.toByte(((255.0 / 31.0) * (pixelValue & 0x001F)) + 0.5);

				// Black is written directly because in the general branch bW would be 1 and each
				// division by 1 - bW would be 0 / 0.
				if ((b0 & 0xff) == 0x00 && (g0 & 0xff) == 0x00
						&& (r0 & 0xff) == 0x00) {
					dst[destIndex++] = 0x0;
					dst[destIndex++] = 0x0;
					dst[destIndex++] = 0x0;
					dst[destIndex++] = 0x0;

				} else if ((b0 & 0xff) == 0xFF
						&& (g0 & 0xff) == 0xFF
						&& (r0 & 0xff) == 0xFF) {
					dst[destIndex++] = (byte) 0XFF;
					dst[destIndex++] = (byte) 0XFF;
					dst[destIndex++] = (byte) 0XFF;
					dst[destIndex++] = (byte) 0XFF;
				} else {
					double red = 1 - (r0 & 0xff) / 255.0;
					double green = 1 - (g0 & 0xff) / 255.0;
					double blue = 1 - (b0 & 0xff) / 255.0;

					// bW is the smallest inverted channel, one minus the brightest channel; the
					// 1.0 bound never lowers it as inverted values lie within 0..1.
					double bW = MathUtils.min(MathUtils.min(MathUtils.min(1.0, red), green), blue);

					double cyan = (red - bW) / (1 - bW);
					double magenta = (green - bW) / (1 - bW);
					double yellof = (blue - bW) / (1 - bW);

					// Since (1 - cyan) * (1 - bW) equals 1 - red, c, m and y come out near the
					// red, green and blue bytes and k near the brightest; e.g. r0 200, g0 100, b0
					// 50 give bW 55/255 and about 200, 100, 50, 200.
					byte c = TypeHelper.toByte(
							MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - cyan) * (1 - bW)))
					);
					byte m = TypeHelper.toByte(
							MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - magenta) * (1 - bW)))
					);
					byte y = TypeHelper.toByte(
							MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - yellof) * (1 - bW)))
					);
					byte k = TypeHelper.toByte(
							MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - bW)))
					);

					dst[destIndex++] = c;
					dst[destIndex++] = m;
					dst[destIndex++] = y;
					dst[destIndex++] = k;
				}
			}
		}
	}

	@Override
	protected void convertRgb565(byte[] src, int srcIndex, int sourceRowIndex, int bytesPerLine, int height, byte[] dst,
			int destRowIndex, int destinationOffset) {
		int row;
		int sourceRow, destIndex;

		for (row = 0; row < height; ++row) {
			sourceRow = srcIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;

			int cell = 0;
			for (int index = 0; index < bytesPerLine; ++index) {
				int pixelValue = (src[sourceRow + cell] & 0xff)
						| ((src[sourceRow + cell + 1] & 0xff) << 8);

				cell += 2;

				// In 5-6-5 layout red takes the top five bits and green six, hence the 255/63
				// green scale; 0xFFFF gives fields 31, 63 and 31, each scaled to 255 before the
				// 0.5 is added.
				byte r0 = TypeHelper.toByte(((255.0 / 31.0) * ((pixelValue & 0xF800) >> 11)) + 0.5);
				byte g0 = TypeHelper.toByte(((255.0 / 63.0) * ((pixelValue & 0x07E0) >> 5)) + 0.5);
				byte b0 = TypeHelper.toByte(((255.0 / 31.0) * (pixelValue & 0x001F)) + 0.5);

				// The black and white shortcuts and the formula repeat convertRgb555, so a change
				// to the color math in one method needs the same change here to keep both layouts
				// consistent.
				if ((b0 & 0xff) == 0x00 && (g0 & 0xff) == 0x00
						&& (r0 & 0xff) == 0x00) {
					dst[destIndex++] = 0x0;
					dst[destIndex++] = 0x0;
					dst[destIndex++] = 0x0;
					dst[destIndex++] = 0x0;

				} else if ((b0 & 0xff) == 0xFF
						&& (g0 & 0xff) == 0xFF
						&& (r0 & 0xff) == 0xFF) {
					dst[destIndex++] = (byte) 0XFF;
					dst[destIndex++] = (byte) 0XFF;
					dst[destIndex++] = (byte) 0XFF;
					dst[destIndex++] = (byte) 0XFF;

				} else {

					double red = 1 - (r0 & 0xff) / 255.0;
					double green = 1 - (g0 & 0xff) / 255.0;
					double blue = 1 - (b0 & 0xff) / 255.0;

					double bW = MathUtils.min(MathUtils.min(MathUtils.min(1.0, red), green), blue);

					double cyan = (red - bW) / (1 - bW);
					double magenta = (green - bW) / (1 - bW);
					double yellof = (blue - bW) / (1 - bW);

					byte c = TypeHelper.toByte(
							MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - cyan) * (1 - bW)))
					);
					byte m = TypeHelper.toByte(
							MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - magenta) * (1 - bW)))
					);
					byte y = TypeHelper.toByte(
							MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - yellof) * (1 - bW)))
					);
					byte k = TypeHelper.toByte(
							MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1 - bW)))
					);

					dst[destIndex++] = c;
					dst[destIndex++] = m;
					dst[destIndex++] = y;
					dst[destIndex++] = k;
				}
			}
		}
	}
}
