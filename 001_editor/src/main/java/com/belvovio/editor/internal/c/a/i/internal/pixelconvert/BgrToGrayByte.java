/*
 * Converts four-byte blue, green, red pixels, ignoring the fourth byte, into one gray byte each
 * with the same integer weights and half-up rounding as BgrToGray.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

// Conversion of 32-bit bgr to 8-bit grayscale
class BgrToGrayByte extends PixelRowConverter {

	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height,
			byte[] output, int destRowIndex, int destinationOffset) {
		int row, i;
		int sourceRow, destIndex;
		int pixel;

		for (row = 0; row < height; ++row) {
			sourceRow = sourceRowIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;
			int index = sourceRow;

			for (i = 0; i < bytesPerLine; ++i) {
				byte b = pixels[index++];
				byte g = pixels[index++];
				byte r = pixels[index++];
				++index;
				pixel = 2126 * (r & 0xff) + 7152 * (g & 0xff) + 722 * (b & 0xff);
				// Example: red 3 alone gives 6378, quotient 0 and remainder 6378, which is at
				// least 5000, so the byte is 1.
				output[destIndex++] = (byte)((pixel  / 10000) + ((pixel % 10000 >= 5000) ? 1 : 0));
			}
		}
	}
}
