/*
 * For each of the 256 possible packed bytes, precomputes the gray of every palette index the byte
 * holds, highest bits first, and writes each gray three times.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class IndexedToGray extends IndexedPixelConverter
{
	@Override
	protected byte[][] buildLookup(int[] palette)
	{
		byte[][] lookup = new byte[256][];
		int len0 = bytesPerPixel * pixelsPerByte;

		for (int i = 0; i < 256; i++)
		{
			lookup[i] = new byte[len0];

			int k = 0;
			for (int j = 0; j < pixelsPerByte; j++)
			{
				int bits = i >> 8 - (j + 1) * bitsPerPixel & pixelMask;
				int col = palette[bits];

				// Rec. 709 luma weights, rounded to the nearest integer.
				int grey = 2126 * (col >> 16 & 0xFF) + 7152 * (col >> 8 & 0xFF) + 722 * (col & 0xFF);
				// Example: 0xFF0000 gives 542130, which is 54 with remainder 2130, so 54; white
				// gives exactly 255.
				grey = grey / 10000 + (grey % 10000 >= 5000 ? 1 : 0);

				byte b = (byte) grey;
				lookup[i][(k++)] = b;
				lookup[i][(k++)] = b;
				lookup[i][(k++)] = b;
			}
		}

		return lookup;
	}
}
