/*
 * Builds the 256-row lookup table for 32-bit indexed output: each possible source byte maps to the
 * R, G, B, A bytes of every index packed into it, leftmost pixel first.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class ArgbPalette extends IndexedConverter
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
				// Reads the highest bits first; at 4 bits, byte 0x3A yields index 3, then index
				// 10.
				int pixel = n >> (8 - (p + 1) * this.sourceBitDepth);
				int bits = sourcePalette[pixel & this.mask];
				byte a = (byte) (bits >> 24);
				byte r = (byte) ((bits >> 16) & 0xFF);
				byte g = (byte) ((bits >> 8) & 0xFF);
				byte b = (byte) (bits & 0xFF);

				palette[n][z++] = r;
				palette[n][z++] = g;
				palette[n][z++] = b;
				palette[n][z++] = a;
			}
		}

		return palette;
	}
}
