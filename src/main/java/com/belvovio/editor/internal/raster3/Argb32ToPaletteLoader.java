/*
 * Maps each ARGB pixel to the index of its nearest palette color, one byte per pixel, using a
 * CachedColorPalette built once from the given palette.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CachedColorPalette;

public class Argb32ToPaletteLoader extends Argb32AdapterBase
{
	/**
	 * Built in the constructor and reused for every tile this loader processes.
	 */
	private final CachedColorPalette colorMatcher;

	public Argb32ToPaletteLoader(IPartialRawDataLoader rawDataLoader, IColorPalette palette)
	{
		super(rawDataLoader);
		this.colorMatcher = new CachedColorPalette(palette);
	}


	@Override
	protected byte[] toRawBytes(int[] pixels)
	{
		byte[] rawBytes = new byte[pixels.length];
		CachedColorPalette colorMatcher = this.colorMatcher;
		for (int index = 0; index < pixels.length; index++)
		{
			// The (byte) cast keeps only the low 8 bits of the index, so an index stays intact
			// only if it is at most 255.
			rawBytes[index] = (byte)colorMatcher.getNearestColorIndex(pixels[index]);

		}
		return rawBytes;
	}
}
