/*
 * Converts four-byte blue, green, red pixels, ignoring the fourth byte, into one gray byte each,
 * weighting red, green and blue by 2126, 7152 and 722 parts in 10000.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

// Conversion of 32-bit bgr to 8-bit grayscale
class BgrToGray extends PixelRowConverter {
	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height,
			byte[] output, int destRowIndex, int destinationOffset) {
		int row;
		int sourceRow, destIndex;
		int luminosity;

		for (row = 0; row < height; ++row) {
			sourceRow = sourceRowIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;
			int index = sourceRow;

			for (int i = 0; i < bytesPerLine; ++i) {
				byte b = pixels[index++];
				byte g = pixels[index++];
				byte r = pixels[index++];
				++index;
				luminosity = 2126 * (r & 0xff) + 7152 * (g & 0xff)
						+ 722 * (b & 0xff);
				// The weights total 10000, so all channels at 255 give exactly 255; a remainder of
				// 5000 or more rounds up, e.g. green 1 alone gives 7152, so 0 plus 1.
				output[destIndex++] = (byte) ((luminosity / 10000) + ((luminosity % 10000 >= 5000) ? 1 : 0));
			}
		}
	}
}
