/*
 * Turns four-byte blue, green, red pixels, ignoring the fourth byte, into four output bytes per
 * pixel by inverting the channels into 0..1 amounts and taking out their common minimum as black.
 * Results are scaled to 0..255 and clamped before the byte cast.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

///  <summary>
///  Converts 32-bit bgr pixels to Cmyk.
///  </summary>
public class Bgr24ToCmyk extends PixelRowConverter {
	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height, byte[] output,
			int destRowIndex, int destinationOffset) {
		int row, i;
		int sourceRow, destIndex;
		int k;

		for (row = 0; row < height; ++row) {
			sourceRow = sourceRowIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;
			k = sourceRow;

			for (i = 0; i < bytesPerLine; ++i) {
				byte b8 = pixels[k++];
				byte g8 = pixels[k++];
				byte r8 = pixels[k++];
				++k; // skip alpha

				// Inversion makes a channel at 255 become 0 and a channel at 0 become 1; k2 is the
				// smallest of the three, the share common to all.
				double r = 1 - (r8 & 0xff) / 255.0;
				double g = 1 - (g8 & 0xff) / 255.0;
				double b = 1 - (b8 & 0xff) / 255.0;
				double k2 = MathUtils.min(MathUtils.min(MathUtils.min(1.0, b), g), r);

				double c;
				double m;
				double y;

				// When k2 is within 0.001 of 1 the pixel is black or nearly so and 1 - k2 would be
				// zero or tiny, so the three values are set to 0 instead of dividing.
				if (MathUtils.abs(k2 - 1) < 0.001) {
					c = 0;
					m = 0;
					y = 0;
				} else {
					// Example: r8 255, g8 128, b8 0 give r 0, g 127/255, b 1 and k2 0, so c 1, m
					// 127/255 and y 0, scaled below to 255, 127, 0 with black 0.
					c = (b - k2) / (1 - k2);
					m = (g - k2) / (1 - k2);
					y = (r - k2) / (1 - k2);
				}

				c = MathUtils.max(0.0, MathUtils.min(255.0, 255 * c));
				m = MathUtils.max(0.0, MathUtils.min(255.0, 255 * m));
				y = MathUtils.max(0.0, MathUtils.min(255.0, 255 * y));
				double k1 = MathUtils.max(0.0, MathUtils.min(255.0, 255 * k2));

				output[destIndex++] = TypeHelper.castToByte(c);
				output[destIndex++] = TypeHelper.castToByte(m);
				output[destIndex++] = TypeHelper.castToByte(y);
				output[destIndex++] = TypeHelper.castToByte(k1);
			}
		}

	}

}
