/*
 * Turns a float rectangle into an integer one, and maps an integer rectangle through a matrix;
 * both build their result from left, top, right and bottom edges rather than from a size.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class RectangleConverter
{

	private RectangleConverter()
	{
	}

	public static Rectangle toRectangle(RectangleF rectF)
	{
		return Rectangle.fromLeftTopRightBottom(
			TypeHelper.castToInt32(rectF.getX(), 13),
			TypeHelper.castToInt32(rectF.getY(), 13),
			TypeHelper.castToInt32(rectF.getRight(), 13),
			TypeHelper.castToInt32(rectF.getBottom(), 13));
	}

	public static RectangleF2 transformBounds(Rectangle bounds, Matrix2 m)
	{
		PointF2[] points = { new PointF2(bounds.getX(), bounds.getY()), new PointF2(bounds.getRight(), bounds.getBottom()) };
		// transformPoints changes the two corners in place, and the next line reads them back; a
		// translation by (10, 5) maps corners (0, 0) and (4, 3) to a rectangle from (10, 5) to
		// (14, 8).
		m.transformPoints(points);
		return RectangleF2.fromLeftTopRightBottom(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
	}
}
