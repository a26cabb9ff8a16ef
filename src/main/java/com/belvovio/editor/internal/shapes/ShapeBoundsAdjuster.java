/*
 * Grows a rectangle, held in slot 0 of an array, just enough to take in a point, one axis at a
 * time; a point already inside leaves it unchanged.
 */
package com.belvovio.editor.internal.shapes;

final class ShapeBoundsAdjuster
{
	public static void applyBounds(com.belvovio.editor.internal.graphics.RectF[] bounds, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 point)
	{
		adjustHorizontal(bounds, point.getX());
		adjustVertical(bounds, point.getY());
	}

	public static void adjustHorizontal(com.belvovio.editor.internal.graphics.RectF[] bounds, float x)
	{
		if (x < bounds[0].getX())
		{
			// The width is taken from the old right edge before X moves, so the right edge stays
			// fixed; for example, X 10, width 5 and x 4 give X 4, width 11.
			bounds[0].setWidth(bounds[0].getRight() - x);
			bounds[0].setX(x);
		}
		else if (x > bounds[0].getRight())
		{
			// Past the right edge, only the width grows and X stays.
			bounds[0].setWidth(x - bounds[0].getX());
		}
	}

	public static void adjustVertical(com.belvovio.editor.internal.graphics.RectF[] bounds, float y)
	{
		if (y < bounds[0].getY())
		{
			// The height likewise uses the old bottom edge before Y moves.
			bounds[0].setHeight(bounds[0].getBottom() - y);
			bounds[0].setY(y);
		}
		else if (y > bounds[0].getBottom())
		{
			bounds[0].setHeight(y - bounds[0].getY());
		}
	}
}
