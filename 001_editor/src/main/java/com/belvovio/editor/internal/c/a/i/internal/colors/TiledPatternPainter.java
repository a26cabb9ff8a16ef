/*
 * Fills rectangular areas of an ARGB surface with a repeating tile built from pattern settings.
 * The constructor builds the tile once. It scales the pattern's width and height by the percent
 * scale. When the scale is not 100 it resamples the palette pixels into a temporary raster of that
 * size; otherwise it copies them as they are. paint then wraps that tile across each requested
 * area, shifted by the pattern's offsets, and writes the result to the surface in one call.
 */
package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.shaded.drawing.imaging.internal.loaders.PixelCollector;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IArgbSurface;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.OffsetPixelLoader;
import com.belvovio.editor.internal.imaging.pixels.Argb32RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.resampling.Resampler;

public class TiledPatternPainter implements IPaintable
{
	/**
	 * Scale ratios within this distance of 1 skip resampling and use the palette pixels directly.
	 */
	private static final double tolerance = 0.0001;

	private final IArgbSurface surface;
	private final IPatternSettings pattern;
	private final Rectangle bounds = new Rectangle();
	private final int tileWidth;
	private final int tileHeight;
	private int[] tileBuffer;

	public TiledPatternPainter(IArgbSurface source, Rectangle bounds, IPatternSettings pattern)
	{
		this(source, bounds, pattern, 6);
	}

	private TiledPatternPainter(IArgbSurface source, Rectangle bounds, IPatternSettings pattern, int filterType)
	{
		surface = source;
		this.pattern = pattern;
		bounds.CloneTo(this.bounds);
		// getScale is a percentage, so 150 gives 1.5, and a 20-pixel-wide pattern becomes a
		// 30-pixel tile after rounding.
		double scale = this.pattern.getScale() / 100.0;
		tileWidth = TypeHelper.toInt(MathUtils.round(this.pattern.getWidth() * scale));
		tileHeight = TypeHelper.toInt(MathUtils.round(this.pattern.getHeight() * scale));

		if (MathUtils.abs(scale - 1) > tolerance)
		{
			// The tile is resampled to the scaled size
			Rectangle rect = new Rectangle(0, 0, tileWidth, tileHeight);
			Argb32RasterImage buffer = new Argb32RasterImage(rect);
			try
			{
				OffsetPixelLoader loader = new OffsetPixelLoader(buffer);
				// The resampler writes the scaled pixels through the loader into buffer, using the
				// filter type passed in (6 from the public constructor).
				Resampler resampler = Resampler.create(filterType, this.pattern.getWidth(), this.pattern.getHeight(), tileWidth, tileHeight, buffer.getBackgroundColor(), loader, MemoryManager.root.createChildScope());
				try
				{
					tileBuffer = new int[tileWidth * tileHeight];
					Rectangle src = new Rectangle(0, 0, this.pattern.getWidth(), this.pattern.getHeight());
					resampler.process(src.Clone(), this.pattern.getPalette(), new Point(), new Point(src.getWidth(), src.getHeight()));
					PixelCollector container = new PixelCollector();
					// Reads the resampled raster back as ARGB ints; paint indexes these as py *
					// tileWidth + px.
					buffer.loadPartialArgb32Pixels(rect, container);
					tileBuffer = container.getPixels();
				}
				finally
				{
					// The nested finally blocks release the resampler before the raster it writes
					// to, even when resampling throws.
					resampler.close();
				}
			}
			finally
			{
				buffer.close();
			}
		}
		else
		{
			tileBuffer = ArrayUtils.copyArray2(this.pattern.getPalette());
		}
	}

	@Override
	public final void paint(Rectangle area)
	{
		int height = area.getHeight();
		int width = area.getWidth();
		int[] pixels = new int[height * width];
		int patternWidth = tileWidth;
		int patternHeight = tileHeight;
		// A zero-sized tile leaves every pixel at 0, but the area is still written to the surface.
		if (patternWidth > 0 && patternHeight > 0)
		{
			// Subtracting the offset shifts the tile forward. With a 10-pixel tile and offset 3,
			// column 0 reads tile column 7 and column 3 reads column 0, so the tile appears moved
			// 3 pixels right.
			int offsetX = patternWidth - pattern.getOffsetX();
			int offsetY = patternHeight - pattern.getOffsetY();
			int[] samples = tileBuffer;
			// x and y count from the area's own top-left corner, not from its position, so every
			// painted area starts at the same tile phase.
			for (int y = 0; y < height; y++)
			{
				// abs keeps the index non-negative when an offset is larger than the tile size, so
				// the modulo always lands inside the tile.
				int py = MathUtils.abs((offsetY + y)) % patternHeight;
				for (int x = 0; x < width; x++)
				{
					int px = MathUtils.abs((offsetX + x)) % patternWidth;
					pixels[y * width + x] = samples[py * patternWidth + px];
				}
			}
		}

		surface.saveArgb32Pixels(area, pixels);
	}
}
