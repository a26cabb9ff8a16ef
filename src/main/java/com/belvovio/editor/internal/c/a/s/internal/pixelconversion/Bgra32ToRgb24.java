/*
 * Repacks 32-bit BGRA pixels into 24-bit RGB by reversing the first three bytes of each pixel and
 * dropping alpha, one line at a time.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class Bgra32ToRgb24 extends ColorConverterBase
{
	@Override
	protected void convertLine(byte[] bgraPixels, int bgraOffset, int start, int pixelWidth, int lines, byte[] rgbPixels,
							   int rgbOffset, int step)
	{
		for (int n = 0; n < lines; n++)
		{
			// Source lines advance by sourceLineSize and result lines by step, so either side may
			// carry padding at line ends.
			int bgraLineStart = bgraOffset + n * this.sourceLineSize;
			int rgbLineStart = rgbOffset + n * step;

			for (int i = 0, s = bgraLineStart, r = rgbLineStart; i < pixelWidth; i++)
			{
				byte blue = bgraPixels[s++];
				byte green = bgraPixels[s++];
				byte red = bgraPixels[s++];
				s++; // alpha is dropped
				rgbPixels[r++] = red;
				rgbPixels[r++] = green;
				rgbPixels[r++] = blue;
			}
		}
	}
}
