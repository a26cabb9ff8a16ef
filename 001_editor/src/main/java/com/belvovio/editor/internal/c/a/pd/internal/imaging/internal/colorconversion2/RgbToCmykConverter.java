/*
 * Converts rows of 4-byte source pixels into 4-byte CMYK pixels. Each of the first three bytes is
 * inverted to the range 0..1, and the smallest of the three becomes K. The other components are
 * rescaled by 1 − K, then all four are scaled to 0..255 and written. The fourth source byte is
 * ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class RgbToCmykConverter extends ColorConverterBase {
	@Override
	protected void convertLine(byte[] source, int sourceOffset, int sourcePosition, int width, int height,
			byte[] destination, int destinationOffset, int destinationStride) {
		for (int pPtrY = 0; pPtrY < height; ++pPtrY) {
			int dPtr = sourceOffset + pPtrY * sourceLineSize;
			int pPtr = pPtrY * destinationStride + destinationOffset;
			int dPtrX = dPtr;
			for (int j2 = 0; j2 < width; ++j2) {
				byte val0 = source[dPtrX++];
				byte val1 = source[dPtrX++];
				byte val2 = source[dPtrX++];
				dPtrX++;
				double blue = 1.0 - (val2 & 0xFF) / 255.0;
				double green = 1.0 - (val1 & 0xFF) / 255.0;
				double red = 1.0 - (val0 & 0xFF) / 255.0;
				// K is the minimum inverted component. For source bytes 255, 0, 0 the inverted
				// values are 0, 1, 1, so K = 0 and the output is 0, 255, 255, 0.
				double k = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1, red), green), blue);
				// When K is within 0.001 of 1, 1 − K is zero or tiny, so the three color
				// components are set to 0 instead of divided; source bytes 0, 0, 0 then yield 0,
				// 0, 0, 255.
				if (ExtendedMath.abs(k - 1) < 1E-3) {
					red = 0;
					green = 0;
					blue = 0;
				} else {
					red = (red - k) / (1 - k);
					green = (green - k) / (1 - k);
					blue = (blue - k) / (1 - k);
				}
				// Each component is clamped to 0..255 before TypeHelper.toByte.
				destination[pPtr++] = TypeHelper
						.toByte(ExtendedMath.max(0, ExtendedMath.min(255, (double) 255 * red)));
				destination[pPtr++] = TypeHelper
						.toByte(ExtendedMath.max(0, ExtendedMath.min(255, (double) 255 * green)));
				destination[pPtr++] = TypeHelper
						.toByte(ExtendedMath.max(0, ExtendedMath.min(255, (double) 255 * blue)));
				destination[pPtr++] = TypeHelper
						.toByte(ExtendedMath.max(0, ExtendedMath.min(255, (double) 255 * k)));
			}
		}
	}
}
