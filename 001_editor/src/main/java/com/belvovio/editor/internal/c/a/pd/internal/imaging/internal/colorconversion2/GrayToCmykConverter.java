package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Writes four bytes for each gray byte. All three derived channels equal the gray level, so k
 * equals it too and the first three bytes come out 0. Example: gray 51 gives k = 0.2 and the bytes
 * 0, 0, 0, 51.
 */
public class GrayToCmykConverter extends ColorConverterBase {
	/**
	 * Converts pixels line by line.
	 *
	 * @param sourceBuffer          The data to convert.
	 * @param sourcePixelOfssset    The pixels offset.
	 * @param sourceScanlineOfssset The scanline offset.
	 * @param width                 The conversion width.
	 * @param height                The conversion height.
	 * @param destinationBuffer     The buffer to put resulting pixels.
	 * @param destPixelOfssset      The resulting pixels offset.
	 * @param destStride            The resulting pixels destStride (in bytes).
	 */
	@Override
	protected void convertLine(byte[] sourceBuffer, int sourcePixelOfssset, int sourceScanlineOfssset, int width, int height, byte[] destinationBuffer, int destPixelOfssset, int destStride) {
		for (int y = 0; y < height; y++) {
			int sourceOffset1 = (sourceLineSize * y) + sourcePixelOfssset;
			int resultOffset1 = (destStride * y) + destPixelOfssset;
			for (int x = 0; x < width; x++) {
				// There is one source byte per pixel, indexed directly by x.
				byte b = sourceBuffer[sourceOffset1 + x];

				double r = (b & 0xFF) / 255d;
				double g = (b & 0xFF) / 255d;
				double b1 = (b & 0xFF) / 255d;

				double k = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1, g), b1), r);

				double c;
				double m;
				double y2;
				// Gray 255 gives k = 1 and a zero divisor below. The tolerance routes it here, so
				// the bytes are 0, 0, 0, 255.
				if (ExtendedMath.abs(k - 1) < 0.001) {
					c = m = y2 = 0f;
				} else {
					c = (g - k) / (1 - k);
					m = (b1 - k) / (1 - k);
					y2 = (r - k) / (1 - k);
				}

				destinationBuffer[resultOffset1++] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * c)));
				destinationBuffer[resultOffset1++] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * m)));
				destinationBuffer[resultOffset1++] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * y2)));
				destinationBuffer[resultOffset1++] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * k)));
			}
		}
	}
}
