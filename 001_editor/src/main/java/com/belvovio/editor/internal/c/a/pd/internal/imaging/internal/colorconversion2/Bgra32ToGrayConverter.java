package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Reads four bytes per pixel in B, G, R, A order and writes one gray byte; alpha is skipped.
 */
class Bgra32ToGrayConverter extends ColorConverterBase {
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
			int sourceIndex = srcOffset1;
			for (int x = 0; x < width; x++) {
				byte b = sourceBuffer[sourceIndex++];
				byte g = sourceBuffer[sourceIndex++];
				byte r = sourceBuffer[sourceIndex++];
				sourceIndex++;
				// The weights total 10000, and a remainder of 5000 or more rounds up, which keeps
				// gray in 0..255.
				int grayColorOffset = (2126 * (r & 0xFF) + 7152 * (g & 0xFF) + 722 * (b & 0xFF));
				destinationBuffer[dstOffset1++] = (byte) ((grayColorOffset / 10000) + ((grayColorOffset % 10000) >= 5000 ? 1 : 0));
			}
		}
	}
}
