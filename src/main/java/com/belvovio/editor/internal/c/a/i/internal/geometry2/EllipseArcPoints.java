package com.belvovio.editor.internal.c.a.i.internal.geometry2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.pdf.content.NumberHelper;

/**
 * Provides access to computation of point coordinates related to ellipse and arc.
 * 
 */
public final class EllipseArcPoints
{
	private EllipseArcPoints()
	{
	}

	/**
	 * Fills points with the arc start and end coordinates within the bounding rectangle.
	 * 
	 * @param rect The bounding rectangle
	 * @param angle The start angle
	 * @param addangle The arc width
	 * @param start Pointer to the place to store point with the start of arc coordinates
	 * @param end Pointer to the place to store point with the end of arc coordinates
	 */
	public static void fillArcEndpoints(Rectangle rect, float angle, float addangle, Point[] start, Point[] end)
	{
		// Any multiple of 360, including 0, puts both points at the rectangle's top-left corner
		// rather than on the ellipse.
		if (addangle % 360f == 0)
		{
			rect.getLocation().CloneTo(start[0]);
			rect.getLocation().CloneTo(end[0]);
			return;
		}

		double w2 = rect.getWidth() / 2.0;
		double h2 = rect.getHeight() / 2.0;
		// Degrees to radians; 90 becomes about 1.5708.
		double delta1 = angle * 3.141592653589793 / 180.0;
		double delta2 = (angle + addangle) * 3.141592653589793 / 180.0;
		double cx = rect.getX() + w2;
		double cy = rect.getY() + h2;
		// For a rect at (0,0) sized 100x50 with angle 90, w2=50, h2=25, cx=50, cy=25, which gives
		// (50,50). Y grows downward, so 90 degrees is the bottom of the ellipse.
		start[0] = new Point(NumberHelper.roundToInt(w2 * MathUtils.cos(delta1) + cx), NumberHelper.roundToInt(h2 * MathUtils.sin(delta1) + cy));
		end[0] = new Point(NumberHelper.roundToInt(w2 * MathUtils.cos(delta2) + cx), NumberHelper.roundToInt(h2 * MathUtils.sin(delta2) + cy));
	}
	
}
