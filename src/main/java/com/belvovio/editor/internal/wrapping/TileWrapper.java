/*
 * Folds a point lying outside a rectangle back into it by treating the plane as a grid of copies
 * of that rectangle, then clamps the result. transform is the entry point. wrapPoint, the per-axis
 * wrap methods and the tile index methods are protected so subclasses can reuse or replace the
 * folding step.
 */
package com.belvovio.editor.internal.wrapping;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/// <summary>
/// The TileWrapper class wraps coordinates that fall outside the region by continuously repeating (tiling) as if 
/// the tiles lies on a grid of x and y axes.
/// </summary>
public class TileWrapper implements WrapStrategy
{

	protected RectangleF2 region;
	protected float maxX;
	protected float maxY;

	public TileWrapper(RectangleF2 tileRegion)
	{
		region = new RectangleF2(tileRegion.getX(), tileRegion.getY(), tileRegion.getWidth(), tileRegion.getHeight());
		// Last whole unit inside the region: x 10 with width 100 gives maxX 109.
		maxX = region.getX() + region.getWidth() - 1;
		maxY = region.getY() + region.getHeight() - 1;
	}

	@Override
	public void transform(FloatPoint p, FloatPoint q)
	{
		if (region.contains(p.getX(), p.getY()))
		{
			q.setX(p.getX());
			q.setY(p.getY());
		}
		else
		{
			wrapPoint(p, q);
		}

		// Ensure result is always within bounds
		clampToRegion(q);
	}

	protected void wrapPoint(FloatPoint p, FloatPoint q)
	{
		wrapXCoordinate(p, q);
		wrapYCoordinate(p, q);
	}

	protected void wrapXCoordinate(FloatPoint p, FloatPoint q)
	{
		if (p.getX() < region.getX())
		{
			// Before the region, whole widths are added back: x 10, width 100 and p.x -30 give
			// index 1 and a result of 70.
			int tx = tileIndexX(p);
			q.setX(p.getX() + tx * region.getWidth());
		}
		else
		{
			// From the region start, the remainder is the offset: p.x 250 gives 40, so q.x is 50.
			// A remainder within 0.00001 of the width is treated as 0.
			float newx = (p.getX() - region.getX()) % region.getWidth();
			if (Math.abs(newx - region.getWidth()) < 0.00001)
			{
				newx = 0.0f;
			}

			q.setX(newx + region.getX());
		}
	}

	protected void wrapYCoordinate(FloatPoint p, FloatPoint q)
	{
		if (p.getY() < region.getY())
		{
			int ty = tileIndexY(p);
			q.setY(p.getY() + ty * region.getHeight());
		}
		else
		{

			float newy = (p.getY() - region.getY()) % region.getHeight();
			if (Math.abs(newy - region.getHeight()) < 0.00001)
			{
				newy = 0.0f;
			}
			q.setY(newy + region.getY());
		}

	}

	protected void clampToRegion(FloatPoint q)
	{
		clampX(q);
		clampY(q);
	}

	protected void clampX(FloatPoint q)
	{
		if (q.getX() < region.getX())
		{
			q.setX(region.getX());
		}

		if (q.getX() > maxX)
		{
			q.setX(maxX);
		}
	}

	protected void clampY(FloatPoint q)
	{
		if (q.getY() < region.getY())
		{
			q.setY(region.getY());
		}

		if (q.getY() > maxY)
		{
			q.setY(maxY);
		}
	}

	protected int tileIndexX(FloatPoint p)
	{
		if (p.getX() < region.getX())
		{
			// Counts tiles back from the region, rounding up: with x 10 and width 100, p.x -30
			// gives 1 and -190 gives 2.
			return (int) Math.ceil((region.getX() - p.getX()) / region.getWidth());
		}

		// Past the region start, truncation counts whole widths: p.x 250 gives 2.
		return (int) ((p.getX() - region.getX()) / region.getWidth());
	}

	protected int tileIndexY(FloatPoint p)
	{
		if (p.getY() < region.getY())
		{
			return (int) Math.ceil((region.getY() - p.getY()) / region.getHeight());
		}

		return (int) ((p.getY() - region.getY()) / region.getHeight());
	}
}
