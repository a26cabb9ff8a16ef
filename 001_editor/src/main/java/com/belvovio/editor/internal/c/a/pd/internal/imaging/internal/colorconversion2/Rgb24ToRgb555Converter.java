package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Rgb24ToRgb555Converter extends ColorConverterBase {
	private static final int fiveBitMask = 0x1f;
	/**
	 * The source advances four bytes per pixel, and only the first three are read, in B, G, R
	 * order.
	 */
	private static final int bytesPerPixel = 4;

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
			int srcOffset1 = sourcePixelOfssset + (sourceLineSize * y);
			int dstOffset1 = (destStride * y) + destPixelOfssset;
			for (int x = 0; x < width; x++) {
				int newOfs = (x * bytesPerPixel) + srcOffset1;
				int rgb;
				byte b = sourceBuffer[newOfs++];
				byte g = sourceBuffer[newOfs++];
				byte r = sourceBuffer[newOfs];
				// Each channel is divided by 255/31 and then 0.5 is added; the mask keeps five
				// bits. Blue goes to bits 0–4, green to 5–9 and red to 10–14, leaving bit 15 as 0.
				// Example: 128 / 8.2258 = 15.56, plus 0.5 gives 16.06.
				rgb = (fiveBitMask & TypeHelper.toInt((b & 0xFF) / (255d / fiveBitMask) + 0.5))
						| (fiveBitMask & TypeHelper.toInt((g & 0xFF) / (255d / fiveBitMask) + 0.5)) << 5
						| (fiveBitMask & TypeHelper.toInt((r & 0xFF) / (255d / fiveBitMask) + 0.5)) << 10;
				// The low byte is written first, two bytes per pixel.
				destinationBuffer[dstOffset1++] = (byte) (rgb & 0xFF);
				destinationBuffer[dstOffset1++] = (byte) ((rgb & 0xFF00) >> 8);
			}
		}
	}
}
