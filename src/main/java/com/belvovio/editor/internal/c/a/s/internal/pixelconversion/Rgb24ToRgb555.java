/*
 * Packs RGB pixels into 16-bit words with five bits per channel and red in the highest bits, one
 * line at a time.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb24ToRgb555 extends ColorConverterBase
{
	@Override
	protected void convertLine(byte[] rgbPixels, int rgbOffset, int start, int width, int lines, byte[] rgb555Pixels,
							   int rgb555Offset, int step)
	{
		for (int n = 0; n < lines; n++)
		{
			int line1Start = rgbOffset + n * this.sourceLineSize;
			int line2Start = rgb555Offset + n * step;

			// source pixels are 4 bytes wide; the fourth byte is skipped
			for (int i = 0, s = line1Start, r = line2Start; i < width; i++, s++)
			{
				byte red = rgbPixels[s++];
				byte green = rgbPixels[s++];
				byte blue = rgbPixels[s++];

				int p = 0;
				// Dividing by 255/31 maps 0–255 onto 0–31, and the 0.5 rounds; 255 gives 31.5
				// before conversion, and the 31 mask keeps five bits.
				p |= (31 & TypeHelper.toInt((blue & 0xFF) / 8.225806451612904 + 0.5, 14)) << 0;
				p |= (31 & TypeHelper.toInt((green & 0xFF) / 8.225806451612904 + 0.5, 14)) << 5;
				p |= (31 & TypeHelper.toInt((red & 0xFF) / 8.225806451612904 + 0.5, 14)) << 10;
				// Written low byte first; bit 15 is always 0.
				rgb555Pixels[r++] = (byte) (p & 0x00FF);
				rgb555Pixels[r++] = (byte) ((p & 0xFF00) >> 8);
			}
		}
	}
}
