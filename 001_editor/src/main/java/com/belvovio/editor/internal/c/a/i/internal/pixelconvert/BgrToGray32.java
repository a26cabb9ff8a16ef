/*
 * Converts four-byte pixels into one 32-bit float gray value each, stored into the byte output
 * through ByteArrayReader.putFloat at four-byte steps.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.lg.c.ByteArrayReader;

///  <summary>
///  Converts 32-bit pixels to 32-bit float grayscale.
///  </summary>
public class BgrToGray32 extends PixelRowConverter {
	@Override
	protected void convertLine(byte[] pixels, int sourceRowIndex, int offset, int bytesPerLine, int height, byte[] output, int destRowIndex, int destinationOffset)
	{
		int row, i;
		int sourceRow, destIndex;
		int k;

		for (row = 0; row < height; ++row)
		{
			sourceRow = sourceRowIndex + this.sourceLineSize * row;
			destIndex = row * destinationOffset + destRowIndex;
			k = sourceRow;

			for (i = 0; i < bytesPerLine; ++i)
			{
				byte b = pixels[k++];
				byte g= pixels[k++];
				byte r = pixels[k++];
				++k;

				// The weights total 1, so the value stays within 0..255 and is not rounded; all
				// channels at 255 give 255 up to float error.
				float luminosity = 0.2126f * (b & 0xff) + 0.7152f * (g & 0xff) + 0.0722f * (r & 0xff);

				ByteArrayReader.putFloat(luminosity, output, destIndex);

				// putFloat receives the index by value and cannot move it, so the loop steps past
				// the four bytes itself.
				destIndex += 4;

			}
		}
	}
}
