/*
 * Reads the whole source array three bytes per pixel, copying the first byte as gray and setting
 * alpha to 255, fully opaque.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class Rgb24ToGrayAlpha extends ColorConverterBase
{
	@Override
	protected void convertLine(byte[] rgbPixels, int rgbOffset, int start, int pixelWidth, int lines,
							   byte[] gaPixels, int gaOffset, int step)
	{
		int r = 0;

		for (int i = 0; i < rgbPixels.length; i += 3)
		{
			gaPixels[r] = rgbPixels[i];
			gaPixels[r + 1] = (byte)(255);
			r += 2;
		}
	}
}
