package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBuffer;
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
 * Binary thresholding (binarization) with a fixed threshold algorithm.
 */
public class ThresholdRenderer extends TiledRasterRenderer
{
	/**
	 * Value of color component to interpret a pixel as 1. Range is 0 - 255.
	 */
	private byte threshold;

	/**
	 * Initializes a new instance of the {@link ThresholdRenderer} class.
	 * 
	 * @param bitmap
	 *            The bitmap to filter.
	 * @param area
	 *            The area of the bitmap to filter.
	 * @param threshold
	 *            The threshold.
	 */
	public ThresholdRenderer(RasterImage4 bitmap, Rectangle2 area, byte threshold)
	{
		super(bitmap, area);
		// The byte is compared as unsigned, so (byte)200 acts as 200, not -56.
		this.threshold = threshold;
	}

	/**
	 * Sets the threshold value.
	 * 
	 * @param value
	 *            The threshold value.
	 */
	protected void setThreshold(byte value)
	{
		this.threshold = value;
	}

	@Override
	protected void populateTiles(ItemHandler<Iterable<PixelBuffer>> loadColorsAction)
	{
		Iterator tiles = loadColorsAction.handle().iterator();
		try
		{
			while (tiles.hasNext())
			{
				// Each tile is thresholded in place on its own, with the same fixed threshold.
				applyThreshold(((PixelBuffer)tiles.next()).getPixels(), this.threshold);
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
		// Palette images also get their palette entries thresholded and written back through
		// trySetPalette.
		ColorPalette3 currentPalette = this.getRenderTarget().getPaletteOrNull();
		if (currentPalette != null)
		{
			int[] palette = currentPalette.getArgb32Entries();
			applyThreshold(palette, this.threshold);
			this.getRenderTarget().trySetPalette(new ColorPalette2(palette));
		}
	}

	/**
	 * Luminance uses the 0.2126/0.7152/0.0722 weights, and only values strictly above the
	 * threshold become white. With threshold 128, RGB (200,100,50) gives about 117.7, so the pixel
	 * becomes black.
	 */
	private static void applyThreshold(int[] pixels, byte thresholdBits)
	{
		int len = pixels.length;
		for(int i = 0; i < len; i++)
		{
			int pix = pixels[i];
			int r = (pix >> 16) & 0xFF;
			int g = (pix >> 8) & 0xFF;
			int b = pix & 0xFF;

			int lum = TypeHelper.toInt(0.2126 * r + 0.7152 * g + 0.0722 * b) & 0xFF;
			if (lum > (thresholdBits & 0xFF))
			{
				pixels[i] = pix | 0xffffff;// white, leaving alpha as is
			}
			else
			{
				pixels[i] = pix & 0xff000000;// black, leaving alpha as is
			}
		}
	}
}
