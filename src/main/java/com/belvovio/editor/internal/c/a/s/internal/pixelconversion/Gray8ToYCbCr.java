/*
 * Reads the whole source array two bytes per pixel, copying the first byte as Y and setting Cb and
 * Cr to 0x80, the neutral 128.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class Gray8ToYCbCr extends ColorConverterBase
{
	@Override
	protected void convertLine(byte[] gaPixels, int offset, int start, int pixelWidth, int lines, byte[] yCbCrPixels,
							   int yCbCrOffset, int step)
	{
		int r = 0;

		for (int i = 0; i < gaPixels.length; i += 2)
		{
			yCbCrPixels[r] = gaPixels[i];
			yCbCrPixels[r + 1] = (byte)(-128);
			yCbCrPixels[r + 2] = (byte)(-128);
			r += 3;
		}
	}
}
