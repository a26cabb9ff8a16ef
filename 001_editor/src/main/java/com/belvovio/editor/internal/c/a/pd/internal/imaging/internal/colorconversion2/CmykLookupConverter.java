package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Reads four source bytes per pixel, using the first three as B, G, R, and writes three bytes
 * built from yCbCrTable.
 */
class CmykLookupConverter extends YCbCrLookupConverter {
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
			int sourceIndex = srcOffset1;
			for (int x = 0; x < width; x++) {
				byte b = sourceBuffer[sourceIndex++];
				byte g = sourceBuffer[sourceIndex++];
				byte r = sourceBuffer[sourceIndex++];
				sourceIndex++;
				// The table is read in blocks of 256 entries, one block per channel term. Since +
				// binds tighter than >>, the three terms are summed before the shift, and the cast
				// keeps the low 8 bits.
				destinationBuffer[dstOffset1++] = (byte) (yCbCrTable[0 + (r & 0xFF)] + yCbCrTable[256 + (g & 0xFF)] + yCbCrTable[512 + (b & 0xFF)] >> 16);
				destinationBuffer[dstOffset1++] = (byte) (yCbCrTable[768 + (r & 0xFF)] + yCbCrTable[1024 + (g & 0xFF)] + yCbCrTable[1280 + (b & 0xFF)] >> 16);
				destinationBuffer[dstOffset1++] = (byte) (yCbCrTable[1280 + (r & 0xFF)] + yCbCrTable[1536 + (g & 0xFF)] + yCbCrTable[1792 + (b & 0xFF)] >> 16);
			}
		}
	}
}
