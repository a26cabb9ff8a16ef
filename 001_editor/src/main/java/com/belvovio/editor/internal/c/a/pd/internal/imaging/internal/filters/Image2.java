/*
 * Changes image brightness by a fixed amount. populateTiles changes every tile's pixels in place
 * through PixelOps.adjustBrightness. For paletted targets, onTileSetComplete then applies the same
 * change to the palette entries and installs the result as a new palette.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBuffer;
import com.belvovio.editor.internal.imaging.internal.cache.PixelOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.ItemHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing.TiledRasterRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

import java.util.Iterator;

/**
 * Adjusts the bitmap brightness.
 */
public class Image2 extends TiledRasterRenderer
{
	/**
	 * Brightness of the image.
	 */
	private final int brightness;

	/**
	 * Initializes a new instance of the {@link Image2} class.
	 * 
	 * @param bitmap
	 *            The bitmap to adjust.
	 * @param area
	 *            The area of the bitmap to adjust.
	 * @param brightness
	 *            Brightness of the image.
	 */
	public Image2(RasterImage4 bitmap, Rectangle2 area, int brightness)
	{
		super(bitmap, area);
		this.brightness = brightness;
	}

	@Override
	protected void populateTiles(ItemHandler<Iterable<PixelBuffer>> loadColorsAction)
	{
		// Each tile's pixel array is changed in place, and the iterator is disposed afterwards if
		// it supports disposal.
		Iterator tiles = loadColorsAction.handle().iterator();

		try
		{
			while (tiles.hasNext())
			{
				PixelOps.adjustBrightness(((PixelBuffer)tiles.next()).getPixels(), this.brightness);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(tiles, Disposable.class))
			{
				((Disposable)tiles).dispose();
			}
		}
	}

	@Override
	protected void onTileSetComplete()
	{
		ColorPalette3 currentPalette = this.getRenderTarget().getPaletteOrNull();
		if (currentPalette != null)
		{
			// Palette entries are adjusted as well, so indexed pixels that refer to the palette
			// also change brightness.
			int[] palette = currentPalette.getArgb32Entries();
			PixelOps.adjustBrightness(palette, this.brightness);
			this.getRenderTarget().trySetPalette(new ColorPalette2(palette));
		}
	}
}
