package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

class IndexedPixelPacker extends PackedConverter {

	/**
	 * Holds the partly filled output byte between pixels. It is reset to zero after each flush,
	 * and the row end always flushes, so every row starts with an empty byte.
	 */
	private byte packBuffer;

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
	 * @param firstBit              The bit position of the first packed pixel in a row.
	 */
	@Override
	protected void convertLine(byte[] sourceBuffer, int sourcePixelOfssset, int sourceScanlineOfssset, int width, int height, byte[] destinationBuffer, int destPixelOfssset, int destStride, final int firstBit) {
		for (int y = 0; y < height; y++) {
			int srcOffset1 = sourcePixelOfssset + (sourceLineSize * y);
			int dstOffset1 = (destStride * y) + destPixelOfssset;

			// Each row starts at firstBit, while later bytes within the row start at
			// startBitPosition.
			int currentBit = firstBit;
			for (int x = 0; x < width; x++) {
				int newOfs = (x * sourceBytesPerPixel) + srcOffset1;
				int alpha;
				byte b = sourceBuffer[newOfs++];
				byte g = sourceBuffer[newOfs++];
				byte r = sourceBuffer[newOfs++];
				// The fourth source byte becomes the top 8 bits of the ARGB value passed to the
				// palette lookup.
				alpha = (sourceBuffer[newOfs] & 0xFF) << 24;
				int rgb = alpha | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);

				int index = palette.getNearestColorIndex(rgb);
				if (index > maxPaletteIndex) // index outside the allowed range
				{
					index = colorKeyIndex;
				}

				// Bits of the index shifted past bit 7 are dropped. Example with 4 bits per pixel
				// and a first bit of 4: pixel 0 fills bits 4–7 and pixel 1 fills bits 0–3, then
				// the cursor drops to −4 and the byte is written.
				packBuffer = (byte) ((packBuffer & 0xFF) | (byte) (index << currentBit)& 0xFF);
				currentBit -= destinationBitsPerPixel; // decrement cursor by the size of packed pixel
				if (currentBit < 0 || (x + 1) == width) { // byte is full or the row has ended: flush it
					currentBit = this.firstBit; // restore cursor
					destinationBuffer[dstOffset1++] = packBuffer;
					packBuffer = 0; // start a new byte
				}
			}
		}
	}
}
