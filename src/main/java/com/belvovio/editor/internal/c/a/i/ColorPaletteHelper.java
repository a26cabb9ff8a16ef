package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;

/**
 * Builds the standard palettes of the indexed image formats.
 */
public final class ColorPaletteHelper
{
	private ColorPaletteHelper()
	{
	}

	/**
	 * The two-entry palette: opaque black, then opaque white.
	 */
	public static IColorPalette createMonochrome()
	{
		return new ColorPalette(new int[] { 0xff000000, 0xffffffff });
	}

	/**
	 * The 16 gray levels from black to white, or from white to black when minIsWhite.
	 */
	public static IColorPalette create4BitGrayscale(boolean minIsWhite)
	{
		return createGrayscale(16, minIsWhite);
	}

	/**
	 * The 256 gray levels from black to white, or from white to black when minIsWhite.
	 */
	public static IColorPalette create8BitGrayscale(boolean minIsWhite)
	{
		return createGrayscale(256, minIsWhite);
	}

	/**
	 * Tells whether any entry of the palette is not fully opaque.
	 */
	public static boolean hasTransparentColors(IColorPalette palette)
	{
		for (int argb : palette.getArgb32Entries())
		{
			if ((argb >>> 24) != 0xff)
			{
				return true;
			}
		}
		return false;
	}

	private static IColorPalette createGrayscale(int count, boolean minIsWhite)
	{
		int[] entries = new int[count];
		int step = 255 / (count - 1);
		for (int i = 0; i < count; i++)
		{
			int level = (minIsWhite ? count - 1 - i : i) * step;
			entries[i] = 0xff000000 | (level << 16) | (level << 8) | level;
		}
		return new ColorPalette(entries);
	}
}
