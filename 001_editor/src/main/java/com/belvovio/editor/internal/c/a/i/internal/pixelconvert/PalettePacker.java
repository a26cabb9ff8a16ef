/*
 * Packs four-byte blue, green, red, alpha pixels into palette indices, placing each index at a
 * falling bit position in a byte buffer and writing that byte out when it is full or the row ends.
 * The starting bit position comes from convertLine in PaletteIndexedConverter.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

// Conversion of 32-bit bgra to an indexed color format of up to 8 bits per pixel
class PalettePacker extends PaletteIndexedConverter {
	/**
	 * Holds the partly filled output byte between pixels; it is written and cleared at the latest
	 * on each row's last pixel, so no bits carry into the next row.
	 */
	private byte bitBuffer;

	@Override
	protected void packIndexed(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height,
			byte[] output, int destRowIndex, int destinationOffset, int bitOffset) {
		int row, i, j;
		int sourceRow, destIndex;
		int k;

		int initialBitOffset = bitOffset;
		for (row = 0; row < height; ++row) {
			sourceRow = sourceRowIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;
			bitOffset = initialBitOffset;
			for (i = 0; i < bytesPerLine; ++i) {
				k = i * this.stride + sourceRow;
				byte b = pixels[k++];
				byte g = pixels[k++];
				byte r = pixels[k++];
				byte al = pixels[k];
				// The color is assembled as alpha, red, green, blue from the highest byte down
				// before the nearest-color lookup.
				int c = ((al & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8)
						| (b & 0xff);
				int index = this.colorPalette.getNearestColorIndex(c);
				// Indices wider than the destination depth fall back to defaultColorIndex instead
				// of spilling into the neighbouring bit field.
				if (index > this.indexMask) {
					index = this.defaultColorIndex;
				}

				bitBuffer |= (byte) ((index << bitOffset) & 0xff);
				bitOffset -= this.destBitsPerPixel;

				// Example at 4 bits with initialShift 4: index 5 goes in as 0x50 and bitOffset
				// drops to 0, index 3 adds 0x03 and bitOffset drops to -4, so 0x53 is written and
				// the next byte starts again at bit 4.
				if (bitOffset < 0 || i + 1 == bytesPerLine) {
					bitOffset = this.initialShift;
					output[destIndex++] = bitBuffer;
					bitBuffer = 0;
				}
			}
		}
	}
}
