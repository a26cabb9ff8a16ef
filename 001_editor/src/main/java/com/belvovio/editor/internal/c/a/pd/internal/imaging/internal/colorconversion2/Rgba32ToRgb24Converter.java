package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Drops the fourth byte of each four-byte pixel and copies the other three in source order, giving
 * three bytes per pixel.
 */
class Rgba32ToRgb24Converter extends ColorConverterBase {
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
	protected void convertLine(byte[] sourceBuffer, int sourcePixelOfssset, int sourceScanlineOfssset,
							 int width, int height, byte[] destinationBuffer, int destPixelOfssset, int destStride) {
		for (int y = 0; y < height; y++) {
			int srcOffset1 = sourcePixelOfssset + (sourceLineSize * y);
			int dstOffset1 = (destStride * y) + destPixelOfssset;
			for (int x = 0; x < width; x++) {
				int newOfs = (x * bytesPerPixel) + srcOffset1;
				byte b = sourceBuffer[newOfs++];
				byte g = sourceBuffer[newOfs++];
				byte r = sourceBuffer[newOfs];
				destinationBuffer[dstOffset1++] = b;
				destinationBuffer[dstOffset1++] = g;
				destinationBuffer[dstOffset1++] = r;
			}
		}
	}
}
