/*
 * Converts four-byte blue, green, red pixels, ignoring the fourth byte, into two output bytes per
 * pixel: a rounded integer luminance followed by an opaque 0xFF.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

// Conversion of 32-bit bgr to 8-bit grayscale with opaque alpha
class BgrToGrayOpaque extends PixelRowConverter {
	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, final int height,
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
				// Example: blue 255 alone gives 184110, quotient 18 and remainder 4110, below
				// 5000, so the gray byte is 18.
				output[destIndex++] = (byte) ((luminosity / 10000) + ((luminosity % 10000 >= 5000) ? 1 : 0));
				output[destIndex++] = (byte) 0XFF;
			}
		}
	}
}
