package com.belvovio.editor.internal.c.a.pd.internal.raster;

/**
 * How a PixelBuffer reads the pixel at (x, y) of the buffer bounded by left/top (inclusive) and
 * right/bottom (exclusive), with the buffer's width passed along: the sampler decides what a point
 * outside the bounds reads, and writes the four 8-bit components of the packed ARGB pixel into a, r, g, b.
 */
public interface EdgeMode
{
	/** The components scaled to 0..1. */
	void sampleFloat(int x, int y, int left, int top, int right, int bottom,
			int width, int[] pixels, float[] a, float[] r, float[] g, float[] b);

	/** The components as 0..255. */
	void sampleInt(int x, int y, int left, int top, int right, int bottom,
			int width, int[] pixels, int[] a, int[] r, int[] g, int[] b);
}
