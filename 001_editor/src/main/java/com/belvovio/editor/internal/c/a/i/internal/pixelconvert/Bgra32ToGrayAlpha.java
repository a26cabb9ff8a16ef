/*
 * Converts four-byte blue, green, red, alpha pixels into two bytes per pixel: a rounded integer
 * luminance and the unchanged alpha byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

// Converts 32-bit bgra to 8-bit grayscale with alpha
class Bgra32ToGrayAlpha extends PixelRowConverter {
	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height,
			byte[] output, int destRowIndex, int destinationOffset)
	{
		int row;
		int sourceRow, destIndex;
		int luminosity;

		for (row = 0; row < height; ++row)
		{
			sourceRow = sourceRowIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;
			int index = sourceRow;

			for (int i = 0; i < bytesPerLine; ++i)
			{
				byte b = pixels[index++];
				byte g = pixels[index++];
				byte r = pixels[index++];
				byte a = pixels[index++];
				luminosity = 2126 * (r & 0xff) + 7152 * (g & 0xff) +
					722 * (b & 0xff);
				// Example: all three channels at 128 give 1280000, exactly 128 with remainder 0;
				// the alpha byte is passed through as read.
				output[destIndex++] = (byte)((luminosity / 10000) + ((luminosity % 10000 >= 5000) ? 1 : 0));
				output[destIndex++] = a;
			}
		}
	}
}
