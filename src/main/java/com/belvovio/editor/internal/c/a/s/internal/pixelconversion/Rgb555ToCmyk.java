/*
 * Expands 15-bit RGB pixels to 8-bit channels and writes four bytes per pixel, derived from a CMYK
 * split. Each stored byte is 255 times one minus its ink amount. Up to rounding, the first three
 * bytes therefore reproduce red, green and blue, and the fourth equals the largest of them.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public class Rgb555ToCmyk extends ColorConverterBase
{
	@Override
	protected void convertLine(byte[] rgb555Pixels, int rgb555Offset, int start, int width, int lines,
							   byte[] cmykPixels, int cmykOffset, int step)
	{
		for (int n = 0; n < lines; n++)
		{
			int line1Start = rgb555Offset + n * this.sourceLineSize;
			int line2Start = cmykOffset + n * step;

			for (int i = 0, s = 0, r = line2Start; i < width; i++)
			{
				// Pixels are little-endian 16-bit words with blue in bits 0–4, green in 5–9 and
				// red in 10–14.
				int px = (rgb555Pixels[line1Start + s] & 0xFF) | (((rgb555Pixels[line1Start + s + 1] & 0xFF) << 8));
				s += 2;

				// Scales 0–31 to 0–255 by 255/31; 31 gives 255.5 before conversion, and 16 gives
				// about 132.
				byte r8b = TypeHelper.toByte(((px >> 10) & 31) * (255.0 / ((1 << 5) - 1)) + 0.5, 14);
				byte g8b = TypeHelper.toByte(((px >> 5) & 31) * (255.0 / ((1 << 5) - 1)) + 0.5, 14);
				byte b8b = TypeHelper.toByte((px & 31) * (255.0 / ((1 << 5) - 1)) + 0.5, 14);

				// Black is handled separately because minCMY is 1 there, and the divisions below
				// would be by zero.
				if ((b8b & 0xFF) == 0 && (g8b & 0xFF) == 0 && (r8b & 0xFF) == 0)
				{
					cmykPixels[r++] = 0;
					cmykPixels[r++] = 0;
					cmykPixels[r++] = 0;
					cmykPixels[r++] = 0;
				}
				else if ((b8b & 0xFF) == 255 && (g8b & 0xFF) == 255 && (r8b & 0xFF) == 255)
				{
					cmykPixels[r++] = (byte) 255;
					cmykPixels[r++] = (byte) 255;
					cmykPixels[r++] = (byte) 255;
					cmykPixels[r++] = (byte) 255;
				}
				else
				{
					// Example: pure red (255, 0, 0) gives C 0, M 1, Y 1 and minCMY 0, so the bytes
					// written are 255, 0, 0, 255.
					double computedC = 1 - ((double) (r8b & 0xFF) / 255.0);
					double computedM = 1 - ((double) (g8b & 0xFF) / 255.0);
					double computedY = 1 - ((double) (b8b & 0xFF) / 255.0);
					double minCMY = MathHelper.min(MathHelper.min(MathHelper.min(1.0, computedC), computedM), computedY);
					computedC = (computedC - minCMY) / (1 - minCMY);
					computedM = (computedM - minCMY) / (1 - minCMY);
					computedY = (computedY - minCMY) / (1 - minCMY);

					cmykPixels[r++] = TypeHelper.toByte(MathHelper.max(0.0, MathHelper
							.min(255.0, 255.0 * (1.0 - computedC) * (1 - minCMY))), 14);
					cmykPixels[r++] = TypeHelper.toByte(MathHelper.max(0.0, MathHelper
							.min(255.0, 255.0 * (1.0 - computedM) * (1 - minCMY))), 14);
					cmykPixels[r++] = TypeHelper.toByte(MathHelper.max(0.0, MathHelper
							.min(255.0, 255.0 * (1.0 - computedY) * (1 - minCMY))), 14);
					cmykPixels[r++] = TypeHelper.toByte(MathHelper.max(0.0, MathHelper
							.min(255.0, 255.0 * (1.0 - minCMY))), 14);
				}
			}
		}
	}
}
