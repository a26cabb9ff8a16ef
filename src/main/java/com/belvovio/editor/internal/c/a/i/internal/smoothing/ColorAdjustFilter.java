/*
 * Applies per-channel gamma to a rectangle of a raster image as a partial loader. provideRows
 * passes the pixel array of each supplied region to PixelFilters.applyGamma, and onRowsReady then
 * applies the same factors to the image's current palette, if it has one, and installs the result
 * as a new palette.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PartialRasterLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelRegion;
import com.belvovio.editor.internal.imaging.internal.raster.PixelFilters;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

public class ColorAdjustFilter extends PartialRasterLoader
{
	private final float redGamma;
	private final float greenGamma;
	private final float blueGamma;

	/**
	 * Constructor
	 * @param image The raster image
	 * @param rectangle The rectangle
	 * @param redGamma The red component
	 * @param greenGamma The green component
	 * @param blueGamma The blue component
	 */
	public ColorAdjustFilter(RasterImage image, Rectangle rectangle, float redGamma, float greenGamma, float blueGamma)
	{
		// The rectangle is cloned so later changes by the caller do not move the region being
		// loaded.
		super(image, (Rectangle)rectangle.Clone());
		this.blueGamma = blueGamma;
		this.greenGamma = greenGamma;
		this.redGamma = redGamma;
	}

	@Override
	protected void provideRows(Func0<IGenericEnumerable<PixelRegion>> func0) 
	{
		// The finally block disposes the iterator when it is IDisposable, even if applyGamma
		// throws partway through.
		Iterator rows = func0.invoke().iterator();
		try
		{
		  while (rows.hasNext())
		  {
			 PixelRegion region = (PixelRegion) rows.next();
			 // Adjusts the array returned by getPixels using the three stored gamma factors.
			 PixelFilters.applyGamma(region.getPixels(), ColorAdjustFilter.this.redGamma, ColorAdjustFilter.this.greenGamma, ColorAdjustFilter.this.blueGamma);
		  }
		}
		finally
		{
		  if (TypeHelper.canCast(rows, IDisposable.class))
			  ((IDisposable)rows).dispose();
		}
	}

	@Override
	protected void onRowsReady() 
	{
		IColorPalette palette1 = this.getImage().getCurrentPalette();
		// Images without a palette need no further work.
		if (palette1 == null)
		  return;
		int[] palette = palette1.getArgb32Entries();
		PixelFilters.applyGamma(palette, this.redGamma, this.greenGamma, this.blueGamma);
		// The adjusted ARGB entries are wrapped in a new ColorPalette that replaces the old one,
		// so palette colours get the same gamma as the pixels.
		this.getImage().setCurrentPalette((IColorPalette)new ColorPalette(palette));
	}
}
