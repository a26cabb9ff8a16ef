package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

/**
 * Class for color to grayscale conversion.
 */
public class GrayscalePngColorConverter extends PngColorConverter
{
	public GrayscalePngColorConverter(IPartialRawDataLoader rawDataLoader)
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
		byte[] newData = new byte[colorsArgb32.length];
		
		int argb32;
		for (int i = 0; i < colorsArgb32.length; i++)
		{
			argb32 = colorsArgb32[i];

			// Extracting grayscale intensity from final image.
			newData[i] = (byte) (int) msMath.max(0.0, msMath.min(255.0, (0.21 * ((argb32 >> 16) & 0xff)) + (0.71 * ((argb32 >> 8) & 0xff)) + (0.07 * (argb32 & 0xff))));
		}

		return newData;
	}
}
