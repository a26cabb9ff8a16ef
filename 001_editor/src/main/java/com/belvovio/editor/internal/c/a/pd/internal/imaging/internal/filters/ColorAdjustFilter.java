/*
 * Adjusts hue, saturation and brightness of a raster region through a tiled renderer. The base
 * renderer supplies groups of pixel buffers through populateTiles, and each buffer's pixel array
 * is adjusted in place by PixelOps.applyGammaCorrection with the three stored values. After the
 * tile set completes, an indexed image's palette entries receive the same adjustment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing.TiledRasterRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBuffer;
import com.belvovio.editor.internal.imaging.internal.cache.PixelOps;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class ColorAdjustFilter extends TiledRasterRenderer
{
	private final float hue;
	private final float saturation;
	private final float brightness;

	public ColorAdjustFilter(RasterImage4 image, Rectangle2 region, float hue, float saturation, float brightness)
	{
		super(image, region.Clone());

		this.brightness = brightness;
		this.saturation = saturation;
		this.hue = hue;
	}

	@Override
	protected void populateTiles(ColorOps.ItemHandler<Iterable<PixelBuffer>> handler)
	{
		// The raw iterator is disposed in the finally block when it implements Disposable, even if
		// an adjustment throws partway through.
		Iterator iterator = handler.handle().iterator();
		try
		{
			while (iterator.hasNext())
			{
				PixelOps.applyGammaCorrection(((PixelBuffer) iterator.next()).getPixels(), this.hue, this.saturation, this.brightness);
			}
		}
		finally
		{
			if (TypeHelper.is(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	@Override
	protected void onTileSetComplete()
	{
		// Indexed images also need their palette adjusted
		ColorPalette3 palette = getRenderTarget().getPaletteOrNull();
		if (palette != null)
		{
			// Palette entries go through the same correction as pixels and are written back as a
			// new palette built from the adjusted array.
			int[] entries = palette.getArgb32Entries();
			PixelOps.applyGammaCorrection(entries, this.hue, this.saturation, this.brightness);
			getRenderTarget().trySetPalette(new ColorPalette2(entries));
		}
	}
}
