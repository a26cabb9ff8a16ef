package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IArgbSurface;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;

/// <summary>
/// Brush for painting pattern on raster objects.
/// </summary>
public class PatternPainter implements IPaintable
{
	private final IArgbSurface surface;
	private final GradientRenderer sampler;

	/// <summary>
	/// Initializes a new instance of the <see cref="PatternPainter"/> class.
	/// </summary>
	/// <param name="source">Source image.</param>
	/// <param name="gradient">Gradient that describes pattern.</param>
	/// <param name="bounds">Bounds of pattern.</param>
	public PatternPainter(IArgbSurface source, Rectangle bounds, GradientSettings gradient)
	{
		surface = source;
		// The gradient is sized to the whole bounds, not to each rendered area.
		sampler = new GradientRenderer(gradient, bounds.getWidth(), bounds.getHeight());
	}

	/**
	 * Samples from (0,0) at the area's top-left corner and writes the pixels row-major, index row
	 * * width + col.
	 */
	@Override
	public final void paint(Rectangle area)
	{
		int width = area.getWidth();
		int height = area.getHeight();
		int[] pixels = new int[height * width];

		for (int row = 0; row < height; row++)
		{
			for (int col = 0; col < width; col++)
			{
				pixels[row * width + col] = sampler.sampleArgb(col, row);
			}
		}

		surface.saveArgb32Pixels(area, pixels);
	}
}
