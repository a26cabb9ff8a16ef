/*
 * Binarizes the image at a threshold it finds itself. It first builds a 256-bin luminance
 * histogram over all tiles and passes it to PixelOps.findOtsuThreshold. It then stores the result
 * through setThreshold, and the inherited fixed-threshold pass does the rest.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBuffer;
import com.belvovio.editor.internal.imaging.internal.cache.PixelOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.ItemHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

import java.util.Iterator;

/**
 * Binarizes the bitmap with a threshold computed from its luminance histogram.
 */
public class CadObject extends ThresholdRenderer
{
	/**
	 * Initializes a new instance of the {@link CadObject} class.
	 * 
	 * @param bitmap
	 *            The bitmap to process.
	 * @param area
	 *            The area of the bitmap to process.
	 */
	public CadObject(RasterImage4 bitmap, Rectangle2 area)
	{
		// The 0 threshold is only a starting value; populateTiles replaces it before any pixel is
		// changed.
		super(bitmap, area.Clone(), (byte)0);
	}

	@Override
	protected boolean supportsPartialUpdate()
	{
		return true;
	}

	@Override
	protected void populateTiles(ItemHandler<Iterable<PixelBuffer>> loadColorsAction)
	{
		byte threshold = calculateLuminanceThreshold(loadColorsAction);
		this.setThreshold(threshold);
		// The threshold must be set before super.populateTiles, because that pass reads it.
		super.populateTiles(loadColorsAction);
	}

	private static byte calculateLuminanceThreshold(ItemHandler<Iterable<PixelBuffer>> loadColorsAction)
	{
		int[] histogram = new int[256];
		int total = 0;
		Iterator tiles = loadColorsAction.handle().iterator();
		try
		{
			while (tiles.hasNext())
			{
				PixelBuffer tile = (PixelBuffer)tiles.next();
				for(int pix : tile.getPixels())
				{
					// The Rec. 709 luma weights add up to 1, so the rounded value stays within
					// 0..255. For example, pure red gives round(0.2126 * 255) = 54.
					histogram[TypeHelper.round(0.2126
							* ((pix >> 16) & 0xFF) + 0.7152 * ((pix >> 8) & 0xFF) + 0.0722 * (pix & 0xFF))]++;
				}
				total += tile.getPixels().length;
			}
		}
		finally
		{
			if (TypeHelper.isInstance(tiles, Disposable.class))
			{
				((Disposable)tiles).dispose();
			}
		}
		return PixelOps.findOtsuThreshold(histogram, total);
	}
}
