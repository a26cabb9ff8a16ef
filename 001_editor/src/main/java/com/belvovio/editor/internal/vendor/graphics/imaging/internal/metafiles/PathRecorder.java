/*
 * Writes a GraphicsPath to a RecordTarget as an EMF path: a begin-path record, drawing calls for
 * the shapes of each figure, and an end-path record. processPath walks the figures and their
 * shapes in order and sends each shape type to its draw method. Runs of consecutive polygons are
 * buffered and flushed as one polygon or polypolygon. The figureClosed field carries over between
 * shapes whether the last one ended its figure, which decides how the next Bezier or arc starts.
 * Polygon runs, arcs, pies, ellipses and rectangles add their frames to bounds, and convertPath
 * unions these into the caller's output rectangle.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.metafiles;

import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.Shape;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfBeginPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfEndPath;
import com.belvovio.editor.internal.c.a.i.internal.pixels.AngleCalculator;
import com.belvovio.editor.internal.c.a.i.internal.pixels.GeometryUtils;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.drawing.BezierPathBuilder;
import com.belvovio.editor.internal.drawing.PointConverter;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.points.NativePointConverter;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.recorders.RecordTarget;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.shapes.ArcShape;
import com.belvovio.editor.internal.c.a.i.shapes.BezierShape;
import com.belvovio.editor.internal.c.a.i.shapes.CurveShape;
import com.belvovio.editor.internal.c.a.i.shapes.EllipseShape;
import com.belvovio.editor.internal.c.a.i.shapes.PieShape;
import com.belvovio.editor.internal.c.a.i.shapes.PolygonShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes.RectangleProjectedShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes.RectangleShape;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The path reader converts GDI+ path to meta-file representation.
 */
public class PathRecorder
{
	/**
	 * The set of framing rectangles of all figures.
	 */
	private final List<RectangleF> bounds = new List<RectangleF>();
	
	/**
	 * The flag of closing the last figure.
	 */
	private boolean figureClosed;
	
	/**
	 * Convert GDI+ path to meta-file representation.
	 */
	public static void convertPath(GraphicsPath path, RecordTarget recorder, RectangleF[] pathBounds)
	{
		// A fresh instance per call, so bounds and figureClosed never carry over between paths.
		PathRecorder processor = new PathRecorder();
		processor.processPath(path, recorder);
		// pathBounds works as an out parameter: the union is cloned into its first element, so
		// that element must already exist.
		GeometryUtils.union(processor.bounds.toArray(new RectangleF[0])).CloneTo(pathBounds[0]);
	}
	
	/**
	 * Get transform of an ellipse or other round object.
	 */
	private static Matrix getTransform(RectangleProjectedShape shape)
	{
		// The matrix is computed from three corners of the projected frame; an identity result
		// means nothing needs to be applied.
		Matrix2 m = AngleCalculator.computeAngle(shape.getLeftTop(), shape.getRightTop(), shape.getLeftBottom());
		if (!m.isIdentity())
		{
			float[] mx = m.toFloatArray();
			return new Matrix(mx[0], mx[1], mx[2], mx[3], mx[4], mx[5]);
		}

		// Null tells callers to skip saving, modifying and restoring the world transform.
		return null;
	}
	/**
	 * Process the GDI+ path.
	 */
	private void processPath(GraphicsPath path, RecordTarget recorder)
	{
		// Start the EMF path
		recorder.addRecord(new EmfBeginPath());

		// Collecting polygons for merging them into a polypolygon
		// and drawing at once:
		List<Point[]> polygons = new List<Point[]>();
		// Shapes without segments, and shapes of none of the listed types, record nothing.
		for (Figure figure : path.getFigures())
		{
			// Each figure starts out as closed, so its first Bezier or arc begins a new subpath.
			this.figureClosed = true;
			for (Shape shape : figure.getShapes())
			{
				// If it was not polygon - flush them
				if (!TypeHelper.isInstance(shape, PolygonShape.class) && !polygons.isEmpty())
				{
					// Flushing before any other shape keeps the drawing order: polygons buffered
					// so far are recorded before this shape.
					this.flushPolygon(polygons, recorder);
				}

				if (shape.hasSegments())
				{
					if (TypeHelper.isInstance(shape, CurveShape.class))
					{
						this.drawCurve(TypeHelper.cast(shape, CurveShape.class), recorder, this.figureClosed);
					}
					else if (TypeHelper.isInstance(shape, BezierShape.class))
					{
						this.drawBezier(TypeHelper.cast(shape, BezierShape.class), recorder, this.figureClosed);
					}
					else if (TypeHelper.isInstance(shape, PolygonShape.class))
					{
						// Polygons are only buffered here; consecutive ones end up in a single
						// polypolygon call.
						polygons.addItem(PointConverter.toPointFs(TypeHelper.cast(shape, PolygonShape.class).getPoints()));
					}
					else if (TypeHelper.isInstance(shape, ArcShape.class))
					{
						ArcShape arc = TypeHelper.cast(shape, ArcShape.class);
						// Arcs, pies, ellipses and rectangles add their own bounds; curves and
						// Beziers add none.
						this.bounds.addItem(arc.getBounds());
						this.drawArc(arc, recorder, this.figureClosed);
					}
					else if (TypeHelper.isInstance(shape, PieShape.class))
					{
						PieShape pie = TypeHelper.cast(shape, PieShape.class);
						this.bounds.addItem(pie.getBounds());
						this.drawPie(pie, recorder);
					}
					else if (TypeHelper.isInstance(shape, EllipseShape.class))
					{
						EllipseShape ellipse = TypeHelper.cast(shape, EllipseShape.class);
						this.bounds.addItem(ellipse.getBounds());
						this.drawEllipse(ellipse, recorder);
					}
					else if (TypeHelper.isInstance(shape, RectangleShape.class))
					{
						RectangleShape rectangle = TypeHelper.cast(shape, RectangleShape.class);
						this.bounds.addItem(rectangle.getBounds());
						this.drawRectangle(rectangle, recorder);
					}
				}
			}

			// Flush unprocessed polygons
			if (!polygons.isEmpty())
			{
				this.flushPolygon(polygons, recorder);
			}

			// Closing happens after the flush, so the closed figure includes its buffered
			// polygons.
			if (figure.isClosed())
			{
				recorder.closeFigure();
				polygons.clear();
				this.figureClosed = true;
			}
		}

		// The end of the EMF path
		recorder.addRecord(new EmfEndPath());
	}
	
	/**
	 * Flush unwritten polygons.
	 */
	private void flushPolygon(List<Point[]> polygons, RecordTarget recorder)
	{
		// Requires a non-empty list, which both callers check; e.g. two buffered polygons go out
		// as one drawPolyPolygon with their joint bounds, while a single one goes out as
		// drawPolygon.
		Rectangle polyBounds = GeometryUtils.bounds(polygons);
		this.bounds.addItem(RectangleF.to_RectangleF(polyBounds));
		if (polygons.size() > 1)
		{
			recorder.drawPolyPolygon(polygons.toArray(new Point[0][]), polyBounds);
		}
		else
		{
			recorder.drawPolygon(polygons.get_Item(0), polyBounds);
		}
		// Clearing keeps the same polygons from being recorded again at the next flush.
		polygons.clear();
	}

	/**
	 * Converts a curve to Bezier segments and draws them.
	 */
	private void drawCurve(CurveShape curve, RecordTarget recorder, boolean isStartFigure)
	{
		// The curve's points and tension are turned into cubic Bezier points, which are then drawn
		// as a Bezier that keeps the curve's closed flag.
		PointF[] segments = GeometryConverter.toFloatPoints(BezierPathBuilder.toBezierSegments(NativePointConverter.toNativePoints(curve.getPoints()), false, curve.getTension()));
		BezierShape bezier = new BezierShape();
		bezier.setPoints(segments);
		bezier.setClosed(curve.isClosed());
		this.drawBezier(bezier, recorder, isStartFigure);
	}

	/**
	 * Draws a bezier line based on shape data.
	 * 
	 */
	private void drawBezier(BezierShape bezier, RecordTarget recorder, boolean isStartFigure)
	{
		PointF[] segments = bezier.getPoints();
		// A start point and at least one three-point segment are needed; shorter input draws
		// nothing and leaves figureClosed unchanged.
		if (segments.length < 4)
		{
			return;
		}

		// Even for the continuous curve - force MoveTo for the start point of each figure
		if (bezier.isClosed() || isStartFigure)
		{
			// A closed Bezier or the start of a figure moves the pen; otherwise a line joins the
			// start to where the previous open shape ended. The start point is passed as floats,
			// while the control points below are rounded to integers.
			recorder.moveTo(segments[0].getX(), segments[0].getY());
		}
		else
		{
			recorder.lineTo(segments[0].getX(), segments[0].getY());
		}
		// Steps only through whole three-point segments; e.g. 7 points give segments 1-3 and 4-6,
		// while with 6 points only 1-3 is drawn and points 4 and 5 are left out.
		for (int i = 1; i < segments.length - 2; i += 3)
		{
			recorder.polyBezierTo(new Point[] 
					{ PointConverter.toRoundedPoint(segments[i]), PointConverter.toRoundedPoint(segments[i + 1]), PointConverter.toRoundedPoint(segments[i + 2]) });
		}

		// Close the figure
		if (bezier.isClosed())
		{
			recorder.closeFigure();
			this.figureClosed = true;
		}
		else
		{
			// An open end tells the next Bezier or arc in this figure to join on rather than start
			// anew.
			this.figureClosed = false;
		}
	}

	/**
	 * Draw an arc based on shape data.
	 */
	private void drawArc(ArcShape arc, RecordTarget recorder, boolean isStartFigure)
	{
		if (arc.isClosed())
		{
			// A closed arc always starts its own subpath, whatever the previous shape left.
			isStartFigure = true;
		}

		// Transform
		Matrix transform = getTransform(arc);
		if (transform != null)
		{
			// State is saved before the transform is applied and restored at the end, so the
			// transform affects only this arc.
			recorder.saveState();
			recorder
					.modifyWorldTransform(transform, 1);
		}
		// The frame is built from the left-top corner and the shape's own width and height; any
		// angle from getTransform comes in through the world transform.
		Rectangle graphicsBounds = new Rectangle(TypeHelper.toInt(arc.getLeftTop().getX()), TypeHelper.toInt(arc.getLeftTop().getY()), TypeHelper.toInt(arc.getRectangleWidth()), TypeHelper.toInt(arc.getRectangleHeight()));

		// Pass the sweep angle to the recorder:
		recorder.getArcState().setSweepAngle(arc.getSweepAngle());

		// Draw the arc
		if (isStartFigure)
		{
			// A new subpath is recorded with fillArc and a continuation with drawArc; the sweep
			// angle was stored in the recorder's arc state first.
			recorder.fillArc(graphicsBounds, arc.getStartAngle(), arc.getSweepAngle());
		}
		else
		{
			recorder.drawArc(graphicsBounds, arc.getStartAngle(), arc.getSweepAngle());
		}

		// If an arc is closed - close the figure
		if (arc.isClosed())
		{
			recorder.closeFigure();
			this.figureClosed = true;
		}
		else
		{
			this.figureClosed = false;
		}

		// Restore the world transform
		if (transform != null)
		{
			// The restore comes after closeFigure, so closing also runs under the arc's transform.
			recorder.restoreState();
		}
	}

	/**
	 * Draw a pie based on shape data.
	 */
	private void drawPie(PieShape pie, RecordTarget recorder)
	{
		Rectangle graphicsBounds = new Rectangle(TypeHelper.toInt(pie.getLeftTop().getX()), TypeHelper.toInt(pie.getLeftTop().getY()), TypeHelper.toInt(pie.getRectangleWidth()), TypeHelper.toInt(pie.getRectangleHeight()));
		Matrix transform = getTransform(pie);
		if (transform != null)
		{
			recorder.saveState();
			recorder
					.modifyWorldTransform(transform, 1);
		}

		// As with arcs, the sweep angle goes to the arc state before the pie is drawn, between
		// save and restore.
		recorder.getArcState().setSweepAngle(pie.getSweepAngle());
		recorder.drawPie(graphicsBounds, pie.getStartAngle(), pie.getSweepAngle());
		if (transform != null)
		{
			recorder.restoreState();
		}

		// A pie always ends its figure as far as the following shapes are concerned.
		this.figureClosed = true;
	}

	/**
	 * Draw an ellipse based on shape data.
	 */
	private void drawEllipse(EllipseShape ellipse, RecordTarget recorder)
	{
		// Transform
		Matrix transform = getTransform(ellipse);
		if (transform != null)
		{
			recorder.saveState();
			recorder
					.modifyWorldTransform(transform, 1);
		}
		// Integer frame built from the left-top corner and the ellipse's own width and height; the
		// transform applied above supplies any angle.
		Rectangle graphicsBounds = new Rectangle(TypeHelper.toInt(ellipse.getLeftTop().getX()), TypeHelper.toInt(ellipse.getLeftTop().getY()), TypeHelper.toInt(ellipse.getRectangleWidth()), TypeHelper.toInt(ellipse.getRectangleHeight()));
		recorder.drawEllipse(graphicsBounds);

		// Restore transform
		if (transform != null)
		{
			recorder.restoreState();
		}

		this.figureClosed = true;
	}

	/**
	 * Draw a rectangle based on shape data.
	 */
	private void drawRectangle(RectangleShape rectangle, RecordTarget recorder)
	{
		// Uses all four projected corners, so a turned rectangle needs no world transform; the
		// fifth point repeats the first to close the outline.
		Point[] points = new Point[5];
		points[0] = new Point(TypeHelper.toInt(rectangle.getLeftTop().getX()), TypeHelper.toInt(rectangle.getLeftTop().getY()));
		points[1] = new Point(TypeHelper.toInt(rectangle.getRightTop().getX()), TypeHelper.toInt(rectangle.getRightTop().getY()));
		points[2] = new Point(TypeHelper.toInt(rectangle.getRightBottom().getX()), TypeHelper.toInt(rectangle.getRightBottom().getY()));
		points[3] = new Point(TypeHelper.toInt(rectangle.getLeftBottom().getX()), TypeHelper.toInt(rectangle.getLeftBottom().getY()));
		points[4] = points[0].Clone();

		// The fill bounds are the shape's float bounds rounded to integers.
		recorder.fillPolygon(points, Rectangle.round(rectangle.getBounds()));
		this.figureClosed = true;
	}
}
