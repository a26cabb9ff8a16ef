/*
 * Builds a result path from a GraphicsPath: it copies the fill mode, then for each figure calls
 * q() on the result, hands each shape that has segments to an add helper picked by its type, and
 * calls n() if the figure is closed. Most helpers (ellipse, pie, arc and text) build a separate
 * secondary object, apply a matrix from addProjectedRectangle, append it with a(secondary, flag)
 * and dispose it in a finally block. Rectangles, polygons, curves and Beziers are added straight
 * to the result. A null path gives null, and on success the caller owns the returned object.
 */
package com.belvovio.editor.internal.c.a.i.internal.util;

import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.Shape;
import com.belvovio.editor.internal.c.a.i.ShapeSegment;
import com.belvovio.editor.internal.c.a.i.extensions.StringFormatExtensions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bY;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cE;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.r;
import com.belvovio.editor.internal.drawing3.B;
import com.belvovio.editor.internal.drawing3.R;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.i.shapes.ArcShape;
import com.belvovio.editor.internal.c.a.i.shapes.BezierShape;
import com.belvovio.editor.internal.c.a.i.shapes.CurveShape;
import com.belvovio.editor.internal.c.a.i.shapes.EllipseShape;
import com.belvovio.editor.internal.c.a.i.shapes.PieShape;
import com.belvovio.editor.internal.c.a.i.shapes.PolygonShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes.RectangleProjectedShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes.RectangleShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes.TextShape;
import com.belvovio.editor.internal.c.a.i.shapesegments.BezierSegment;

/// Converter for GraphicsPath.
public final class PathConverter
{
	/// Converts the GraphicsPath to the internal graphics path.
	/// The graphics path.
	/// GraphicsPath converted.
	public static B toNativePath(GraphicsPath path)
	{
		B result = null;
		if (path != null)
		{
			result = new B();
			// The flag lets the finally block dispose the result only when an exception escapes,
			// so a half-built path is never returned and a finished one is not disposed.
			boolean successful = false;
			try
			{
				result.a(path.getFillMode());
				for (Figure figure : path.getFigures())
				{
					// Called once per figure, before any of that figure's shapes are added.
					result.q();
					for (Shape shape : figure.getShapes())
					{
						if (shape.hasSegments())
						{
							// The tests run in this order and the first that passes picks the
							// helper. A shape passing none of them adds nothing to the result, and
							// neither does a shape without segments.
							if (d.b(shape, CurveShape.class))
							{
								addCurve(result, d.a(shape, CurveShape.class));
							}
							else if (d.b(shape, BezierShape.class))
							{
								addBezier(result, d.a(shape, BezierShape.class));
							}
							else if (d.b(shape, PolygonShape.class))
							{
								addPolygon(result, d.a(shape, PolygonShape.class));
							}
							else if (d.b(shape, TextShape.class))
							{
								addText(result, d.a(shape, TextShape.class));
							}
							else if (d.b(shape, ArcShape.class))
							{
								addArc(result, d.a(shape, ArcShape.class));
							}
							else if (d.b(shape, PieShape.class))
							{
								addPie(result, d.a(shape, PieShape.class));
							}
							else if (d.b(shape, EllipseShape.class))
							{
								addEllipse(result, d.a(shape, EllipseShape.class));
							}
							else if (d.b(shape, RectangleShape.class))
							{
								addRectangle(result, d.a(shape, RectangleShape.class));
							}
						}
					}
					// Runs after all shapes of the figure are added, so n() applies to the whole
					// figure.
					if (figure.isClosed())
					{
						result.n();
					}
				}
				successful = true;
			}
			finally
			{
				if (!successful)
				{
					result.dispose();
				}
			}
		}

		return result;
	}

	private static void addRectangle(B path, RectangleShape rectShape)
	{
		// Corners are listed clockwise around the outline, and c() is the same call addPolygon
		// uses for closed polygons.
		PointF[] points = new PointF[]
		{
			rectShape.getLeftTop(),
			rectShape.getRightTop(),
			rectShape.getRightBottom(),
			rectShape.getLeftBottom()
		};
		
		path.c(PointConverter.toNativePoints(points));
	}

	private static void addEllipse(B path, EllipseShape ellipseShape)
	{
		// The ellipse is built on its own so the projection matrix changes only it, not the shapes
		// already in the result.
		B secondary = new B();
		try
		{
			secondary.a(new cE(ellipseShape.getLeftTop().getX(),
					ellipseShape.getLeftTop().getY(),
					(float)ellipseShape.getRectangleWidth(), (float)ellipseShape.getRectangleHeight()));
			addProjectedRectangle(secondary, ellipseShape);
			// The appending flag differs by shape: ellipse, open arc and text pass true, while pie
			// and closed arc pass false.
			path.a(secondary, true);
		}
		finally
		{
			secondary.dispose();
		}
	}

	private static void addPie(B path, PieShape pieShape)
	{
		B secondary = new B();
		try
		{
			secondary.b(pieShape.getLeftTop().getX(), pieShape.getLeftTop().getY(),
					(float)pieShape.getRectangleWidth(), (float)pieShape.getRectangleHeight(),
					pieShape.getStartAngle(), pieShape.getSweepAngle());
			addProjectedRectangle(secondary, pieShape);
			path.a(secondary, false);
		}
		finally
		{
			secondary.dispose();
		}
	}

	private static void addArc(B path, ArcShape arcShape)
	{
		B secondary = new B();
		try
		{
			cE bounds = new cE(arcShape.getLeftTop().getX(), arcShape.getLeftTop().getY(),
					(float)arcShape.getRectangleWidth(), (float)arcShape.getRectangleHeight());
			// q() precedes the arc, matching what toNativePath does at the start of each figure.
			secondary.q();
			secondary.a(bounds, arcShape.getStartAngle(), arcShape.getSweepAngle());
			addProjectedRectangle(secondary, arcShape);
			
			// A closed arc gets n() and is appended with false, then returns early. An open arc
			// falls through and is appended with true. Both paths still dispose secondary in
			// finally.
			if (arcShape.isClosed())
			{
				secondary.n();
				path.a(secondary, false);
				return;
			}

			path.a(secondary, true);

		}

		finally
		{
			secondary.dispose();
		}
	}

	private static void addPolygon(B path, PolygonShape polygonShape)
	{
		// Closed polygons use c() and open ones use b(). addCurve follows the same split, adding
		// the tension.
		if (polygonShape.isClosed())
		{
			path.c(PointConverter.toNativePoints(polygonShape.getPoints()));
		}
		else
		{
			path.b(PointConverter.toNativePoints(polygonShape.getPoints()));
		}
	}

	private static void addBezier(B path, BezierShape bezierShape)
	{
		for (ShapeSegment segment : bezierShape.getSegments())
		{
			// A BezierSegment gives start, two control points and end. Any other segment gives
			// only its start and end to the two-argument a().
			if (d.b(segment, BezierSegment.class))
			{
				BezierSegment segmentLocal = d.a(segment, BezierSegment.class);
				path.a(
						PointConverter.toNativePoint(segmentLocal.getStartPoint()),
						PointConverter.toNativePoint(segmentLocal.getFirstControlPoint()),
						PointConverter.toNativePoint(segmentLocal.getSecondControlPoint()),
						PointConverter.toNativePoint(segmentLocal.getEndPoint()));
			}
			else
			{
				path.a(PointConverter.toNativePoint(segment.getStartPoint()), PointConverter.toNativePoint(segment.getEndPoint()));
			}
		}
	}

	private static void addCurve(B path, CurveShape curveShape)
	{
		if (curveShape.isClosed())
		{
			path.a(PointConverter.toNativePoints(curveShape.getPoints()), curveShape.getTension());
		}
		else
		{
			path.b(PointConverter.toNativePoints(curveShape.getPoints()), curveShape.getTension());
		}
	}

	private static void addText(B path, TextShape textShape)
	{
		cE bounds = new cE(textShape.getLeftTop().getX(), textShape.getLeftTop().getY(),
				(float)textShape.getRectangleWidth(), (float)textShape.getRectangleHeight());
		r font = FontConverter.toFontMetrics(textShape.getFont());
		try
		{
			// The finally blocks are nested: secondary is disposed first, then the font, and the
			// font only if toFontMetrics returned one.
			B secondary = new B();
			try
			{
				secondary.a(textShape.getText(), font.b(), font.m(),font.j(), bounds,
						StringFormatExtensions.toGdiStringFormat(textShape.getTextFormat()));
				addProjectedRectangle(secondary, textShape);
				path.a(secondary, true);
			}
			finally
			{
				secondary.dispose();
			}
		}
		finally
		{
			if (font != null)
			{
				font.dispose();
			}
		}
	}

	private static void addProjectedRectangle(B graphicsPath, RectangleProjectedShape polygonShape)
	{
		// Only left-top, right-top and left-bottom are passed, and right-bottom is not read. The
		// matrix is disposed once b() has used it, even if b() throws.
		R matrix = bY.a(polygonShape.getLeftTop(), polygonShape.getRightTop(), polygonShape.getLeftBottom());
		try
		{
			graphicsPath.b(matrix);
		}
		finally 
		{
			matrix.dispose();
		}
	}

	private PathConverter()
	{
	}
}
