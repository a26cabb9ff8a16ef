/*
 * Resolves a sample position for a PixelBuffer-style region and unpacks one packed pixel. A
 * coordinate outside left..right or top..bottom is counted back from the opposite edge, with a
 * modulo once the distance exceeds the span. For example, with left 0 and right 10, x = -1 becomes
 * 9 and x = 12 becomes 2. The float variant scales each byte to 0..1, and the int variant returns
 * the raw 0..255 values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster;

public class MirrorSampler implements EdgeMode
{

	@Override
	public void sampleFloat(int x, int y, int left, int top, int right, int bottom,
			int width, int[] pixels, float[] a, float[] r, float[] g, float[] b)
	{

		if (x < left)
		{
			int dx = left - x;
			x = dx > width ? right - dx % width : right - dx;
		}

		if (y < top)
		{
			int h = bottom - top;
			int dy = top - y;
			y = dy > h ? bottom - dy % h : bottom - dy;
		}

		if (x >= right)
		{
			int dx = x - right;
			x = dx > width ? left + dx % width : left + dx;
		}

		if (y >= bottom)
		{
			int h = bottom - top;
			int dy = y - bottom;
			y = dy > h ? top + dy % h : top + dy;
		}

		// The row length is taken as right - left, not from the width parameter.
		int pixel = pixels[(x - left) + ((y - top) * (right - left))];

		a[0] = (pixel >> 24 & 0xff) / 255.0f;
		r[0] = (pixel >> 16 & 0xff) / 255.0f;
		g[0] = (pixel >> 8 & 0xff) / 255.0f;
		b[0] = (pixel & 0xff) / 255.0f;
	}

	@Override
	public void sampleInt(int x, int y, int left, int top, int right, int bottom,
			int width, int[] pixels, int[] a, int[] r, int[] g, int[] b)
	{

		if (x < left)
		{
			int dx = left - x;
			x = dx > width ? right - dx % width : right - dx;
		}

		if (y < top)
		{
			int h = bottom - top;
			int dy = top - y;
			y = dy > h ? bottom - dy % h : bottom - dy;
		}

		if (x >= right)
		{
			int dx = x - right;
			x = dx > width ? left + dx % width : left + dx;
		}

		if (y >= bottom)
		{
			int h = bottom - top;
			int dy = y - bottom;
			y = dy > h ? top + dy % h : top + dy;
		}

		// Components are unpacked from the top byte down, in the same a, r, g, b order that
		// PixelBuffer packs them.
		int pixel = pixels[(x - left) + ((y - top) * (right - left))];

		a[0] = pixel >> 24 & 0xff;
		r[0] = pixel >> 16 & 0xff;
		g[0] = pixel >> 8 & 0xff;
		b[0] = pixel & 0xff;
	}

}
