/*
 * Maps a packed 32-bit color to a gray palette entry for 16-bit output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorPalette;

/**
 * LockedRegion copier for converting 32 bit per pixel images into 16 bit samples.
 */
public class GrayscaleConverter extends ShortPixelWriter
{
	public GrayscaleConverter(Bitmap2 rasterBitmap, LockedRegion region)
	{
		super(rasterBitmap, region);
	}

	/**
	 * Averages red, green and blue and rounds, so the index stays within 0..255; e.g. 10, 20, 31
	 * give 20.33, rounded to 20. Alpha is ignored.
	 */
	@Override
	protected int mapValue(int color)
	{
		int r = (color >> 16) & 0xff;
		int g = (color >> 8) & 0xff;
		int b = color & 0xff;

		int c = Math.round((r + g + b) / 3.0f);

		return ColorPalette.Palette256Indexed[c];
	}
}
