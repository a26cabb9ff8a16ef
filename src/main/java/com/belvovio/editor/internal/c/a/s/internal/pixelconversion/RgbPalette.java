/*
 * Builds the 256-row lookup table for 24-bit indexed output: each possible source byte maps to the
 * R, G, B bytes of every index packed into it, leftmost pixel first.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class RgbPalette extends IndexedConverter
{
	@Override
	protected byte[][] buildPalette(int[] sourcePalette)
	{
		final int BPP = this.bytesPerSample * this.pixelsPerByte;

		byte[][] palette = new byte[256][];

		for (int n = 0; n < 256; n++)
		{
			palette[n] = new byte[BPP];
			int z = 0;

			for (int p = 0; p < this.pixelsPerByte; p++)
			{
				int pixel = n >> (8 - (p + 1) * this.sourceBitDepth);
				// Any alpha in the top byte of an entry is ignored.
				int bits = sourcePalette[pixel & this.mask];
				byte r = (byte) ((bits >> 16) & 0xFF);
				byte g = (byte) ((bits >> 8) & 0xFF);
				byte b = (byte) (bits & 0xFF);

				palette[n][z++] = r;
				palette[n][z++] = g;
				palette[n][z++] = b;
			}
		}

		return palette;
	}
}
