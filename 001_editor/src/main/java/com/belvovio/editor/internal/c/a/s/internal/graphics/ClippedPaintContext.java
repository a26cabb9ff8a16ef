/*
 * Wraps another PaintContext so that the raster it returns keeps the delegate's pixels only where
 * the clip path contains the pixel. Everything else in the raster is left blank. The output and
 * scratch rasters are cached between getRaster calls, and dispose drops them after disposing the
 * delegate.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

class ClippedPaintContext implements PaintContext
{
	private GraphicsPath2 clip;
	private PaintContext delegate;
	private Object pixel;
	private WritableRaster raster;
	private WritableRaster scratch;

	ClippedPaintContext(GraphicsPath2 clip, PaintContext baseContext)
	{
		this.clip = clip;
		this.delegate = baseContext;
	}

	@Override
	public void dispose()
	{
		delegate.dispose();
		pixel = null;
		raster = null;
		scratch = null;
	}

	@Override
	public ColorModel getColorModel()
	{
		return delegate.getColorModel();
	}

	// Copies only the pixels inside the clip path from the delegate context.
	@Override
	public Raster getRaster(int x, int y, int w, int h)
	{
		// A cached raster at least w by h is reused: the scratch raster, which is never written,
		// is copied over it to clear the previous call's pixels. Otherwise both rasters are
		// reallocated at exactly w by h.
		if ((raster != null) && (raster.getWidth() >= w) && (raster.getHeight() >= h))
		{
			raster.setRect(scratch);
		}
		else
		{
			raster = getColorModel().createCompatibleWritableRaster(w, h);
			scratch = getColorModel().createCompatibleWritableRaster(w, h);
		}

		for (int py = y; py < y + h; ++py)
		{
			for (int px = x; px < x + w; ++px)
			{
				if (clip.containsPoint(px, py, null))
				{
					// Each clipped pixel is fetched one at a time, reusing pixel as the element
					// buffer, and is written at coordinates relative to (x, y).
					pixel = delegate.getRaster(px, py, 1, 1).getDataElements(0, 0, 1, 1, pixel);
					raster.setDataElements(px - x, py - y, 1, 1, pixel);
				}
			}
		}
		return raster;
	}
}
