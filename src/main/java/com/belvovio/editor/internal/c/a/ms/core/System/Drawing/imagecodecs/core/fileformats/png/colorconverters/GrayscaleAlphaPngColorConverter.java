/*
 * Converts ARGB32 pixels into two bytes per pixel, a weighted gray intensity followed by alpha,
 * and hands the result on through the base converter's process.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

/**
 * Class for color to grayscale-with-alpha channel conversion.
 */
public class GrayscaleAlphaPngColorConverter extends PngColorConverter
{
	public GrayscaleAlphaPngColorConverter(IPartialRawDataLoader rawDataLoader)
	{
		super(rawDataLoader);
	}

	/**
	 * Converts ARGB32 colors.
	 *
	 * @param colorsArgb32 ARGB32 colors.
	 */
	@Override
	protected byte[] convert(int[] colorsArgb32)
	{
		// The output holds two bytes per pixel, gray at even offsets and alpha at odd ones.
		byte[] newData = new byte[colorsArgb32.length * 2];
		
		int argb32;
        int alpha;
        int argb32Index = 0;
        int newDataIndex = 0;
		
		for (argb32Index = 0; argb32Index < colorsArgb32.length; argb32Index++)
		{
			// Opaque white, 0xFFFFFFFF, gives 0.21*255 + 0.71*255 + 0.07*255 = 252.45, which is
			// clamped and truncated to 252.
			argb32 = colorsArgb32[argb32Index];

			// The mask drops the sign bits that the arithmetic shift brings in when alpha is 0x80
			// or more.
			alpha = (argb32 >> 24) & 0xff;

			// Extracting grayscale intensity from final image.
			newData[newDataIndex] = (byte) (int) msMath.max(0.0, msMath.min(255.0, (0.21 * ((argb32 >> 16) & 0xff)) + (0.71 * ((argb32 >> 8) & 0xff)) + (0.07 * (argb32 & 0xff))));
			newData[newDataIndex + 1] = (byte) alpha;
			newDataIndex += 2;
		}

		return newData;
	}
}
