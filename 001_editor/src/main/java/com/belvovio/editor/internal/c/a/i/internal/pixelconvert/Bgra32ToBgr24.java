/*
 * Copies the first three bytes of each four-byte pixel into a three-byte output pixel in the same
 * order, dropping the fourth byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

// Conversion of 32-bit bgra to 24-bit bgr
class Bgra32ToBgr24 extends PixelRowConverter {
	private static final int BYTES_PER_PIXEL = 4;

	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height,
			byte[] output, int destRowIndex, int destinationOffset)
	{
		int row;
		int sourceRow, destIndex;
		int k;

		for (row = 0; row < height; ++row)
		{
			sourceRow = sourceRowIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;
			for (int i = 0; i < bytesPerLine; ++i)
			{
				// The source index is recomputed from the pixel number, four bytes per pixel, so
				// the fourth byte is never read and the output advances only three.
				k = i * BYTES_PER_PIXEL + sourceRow;
				byte b = pixels[k++];
				byte g = pixels[k++];
				byte r = pixels[k];
				output[destIndex++] = b;
				output[destIndex++] = g;
				output[destIndex++] = r;
			}
		}
	}
}
