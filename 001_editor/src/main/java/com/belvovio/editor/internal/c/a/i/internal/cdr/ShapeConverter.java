/*
 * Turns parsed drawing records into engine geometry and related values. Rectangles, point lists
 * with knot vectors and polygon transforms are first written as PathBuilder segments, and toPath
 * then replays those segments into Path2 figures while tracking the pen position. Transform
 * records found among an object's children are multiplied into a single Matrix2 through toMatrix.
 * The remaining helpers copy an 8-bit mask into the alpha bytes of a 4-byte-per-pixel image,
 * measure path bounds, and count how many characters of a string fit inside a text box.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdr;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBmp;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFillTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObjectContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPolygonTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPpdt;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrRectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrTransforms;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.curves.CloseSegment;
import com.belvovio.editor.internal.c.a.i.internal.curves.CubicSegment;
import com.belvovio.editor.internal.c.a.i.internal.curves.LineSegment;
import com.belvovio.editor.internal.c.a.i.internal.curves.MoveSegment;
import com.belvovio.editor.internal.c.a.i.internal.curves.PathSegment;
import com.belvovio.editor.internal.c.a.i.internal.curves.PolylineSegment;
import com.belvovio.editor.internal.c.a.i.internal.curves.QuadSegment;
import com.belvovio.editor.internal.drawing.BezierPathBuilder;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.TransformMatrix;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ControlPoints;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.PathBuilder;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.StreamHolder;
import com.belvovio.editor.internal.render.internal.BoundsMeasurer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

/**
 * Holds only static helpers, and the private constructor prevents instances; nothing is shared
 * between calls.
 */
public final class ShapeConverter
{
	private ShapeConverter()
	{
	}

	/**
	 * For each bitmap row, reads one source row and one destination row, writes source byte x into
	 * byte 4x+3 of the destination row, and writes the row back in place. The other bytes of each
	 * destination pixel keep the values just read; for example, width 3 fills destination indices
	 * 3, 7 and 11 from source bytes 0, 1 and 2.
	 */
	public static void copyAlphaChannel(StreamHolder image, CdrBmp bmp, int xPos)
	{
		int xParse = 0;
		int sizeX = bmp.getWidth();
		int sizeY = bmp.getHeight();
		// The source stride comes from the bitmap rather than from sizeX, while destination rows
		// are packed at exactly 4 bytes per pixel.
		int readStep = bmp.getBytesPerLine();
		int writeStep = 4 * sizeX;
		// xParse holds the source byte offset and yParse the destination byte offset; yParse
		// starts at the caller's xPos.
		int yParse = xPos;
		ByteBuffer2 source = bmp.getData().getStream();
		byte[] src = new byte[readStep];
		byte[] dest = new byte[writeStep];
		MemoryStream srcStream = new MemoryStream(src);
		MemoryStream destStream = new MemoryStream(dest);
		ByteBuffer2 destination = image.getStream();
		for (int y = 0; y < sizeY; y++)
		{
			// Both buffers are reused for every row, so their stream wrappers must be rewound
			// before each copy, or the copy would start past the end of the array.
			srcStream.setPosition(0);
			destStream.setPosition(0);
			source.writeTo(srcStream, xParse, readStep);
			// The destination row is read before it is patched so that its non-alpha bytes survive
			// the write-back.
			destination.writeTo(destStream, yParse, writeStep);
			int alphaIndex = 3;
			for (int x = 0; x < sizeX; x++)
			{
				// Only the first sizeX bytes of each source row are used, one byte per pixel.
				dest[alphaIndex] = src[x];
				alphaIndex += 4;
			}
			destStream.setPosition(0);
			destination.readFrom(destStream, yParse, dest.length);
			xParse += readStep;
			yParse += writeStep;
		}
	}

	/**
	 * Multiplies, in child order, the matrix of every CdrTransforms that sits directly inside a
	 * CdrFillTransform child of obj; deeper levels are not searched. If obj is not a container, or
	 * has no such children, the result is a fresh Matrix2.
	 */
	public static Matrix2 collectFillTransforms(CdrObject obj)
	{
		Matrix2 result = new Matrix2();
		CdrObjectContainer container = TypeHelper.cast(obj, CdrObjectContainer.class);
		if (container != null)
		{
			Iterator iterator = container.getChildObjects().iterator();
			try
			{
				while (iterator.hasNext())
				{
					CdrObject objectChild = (CdrObject) iterator.next();
					if (TypeHelper.isInstance(objectChild, CdrFillTransform.class))
					{
						CdrFillTransform containerChild = TypeHelper.cast(objectChild, CdrFillTransform.class);
						Iterator transformIterator = containerChild.getChildObjects().iterator();
						try
						{
							while (transformIterator.hasNext())
							{
								CdrObject transformChild = (CdrObject) transformIterator.next();
								if (TypeHelper.isInstance(transformChild, CdrTransforms.class))
								{
									result.multiply(toMatrix(TypeHelper.cast(transformChild, CdrTransforms.class)), 1);
								}
							}
						}
						finally
						{
							// Iterators are disposed only when they implement IDisposable. The
							// inner iterator is disposed before the outer loop moves on.
							if (TypeHelper.canCast(transformIterator, IDisposable.class))
							{
								((IDisposable) transformIterator).dispose();
							}
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.canCast(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
		return result;
	}

	/**
	 * Like collectFillTransforms, but takes CdrTransforms that are direct children of obj and
	 * ignores any under a fill transform.
	 */
	public static Matrix2 collectTransforms(CdrObject obj)
	{
		Matrix2 result = new Matrix2();
		CdrObjectContainer container = TypeHelper.cast(obj, CdrObjectContainer.class);
		if (container != null)
		{
			Iterator iterator = container.getChildObjects().iterator();
			try
			{
				while (iterator.hasNext())
				{
					CdrObject objectChild = (CdrObject) iterator.next();
					if (TypeHelper.isInstance(objectChild, CdrTransforms.class))
					{
						result.multiply(toMatrix(TypeHelper.cast(objectChild, CdrTransforms.class)), 1);
					}
				}
			}
			finally
			{
				if (TypeHelper.canCast(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
		return result;
	}

	/**
	 * Segments store only their own points, so the method carries the pen in current. Each emitted
	 * piece starts at current, and current then advances to that piece's last point.
	 */
	public static Path2 toPath(PathBuilder pathBuilder)
	{
		Path2 path = new Path2();
		PointD current = new PointD(0, 0);
		PathFigure figure = new PathFigure();
		path.addChild(figure);
		List<PathSegment> segments = pathBuilder.getSegments();
		for (int i = 0, size = segments.size(); i < size; i++)
		{
			PathSegment segment = segments.get_Item(i);
			MoveSegment moveSegment = TypeHelper.cast(segment, MoveSegment.class);
			if (moveSegment != null)
			{
				// A move only repositions the pen; it emits nothing and does not start a figure.
				moveSegment.getPoint().CloneTo(current);
				continue;
			}

			LineSegment lineSegment = TypeHelper.cast(segment, LineSegment.class);
			if (lineSegment != null)
			{
				figure.addLine(
						GeometryConverter.toFloatPoint(DrawingConverter.toPointF(current)),
						GeometryConverter.toFloatPoint(DrawingConverter.toPointF(lineSegment.getPoint())));
				lineSegment.getPoint().CloneTo(current);
				continue;
			}

			PolylineSegment polylineSegment = TypeHelper.cast(segment, PolylineSegment.class);
			if (polylineSegment != null)
			{
				// The control points are flattened into a Bezier point list that begins at the
				// pen. The last returned point becomes the new pen position, so the list must not
				// be empty.
				PointD[] addingPoints = flattenCurve(
						polylineSegment.getPoints(),
						current,
						polylineSegment.getTolerance());
				figure.addBezier(GeometryConverter.toFloatPoints(DrawingConverter.toPointFArray(addingPoints)));
				addingPoints[addingPoints.length - 1].CloneTo(current);
				continue;
			}

			CloseSegment closeSegment = TypeHelper.cast(segment, CloseSegment.class);
			if (closeSegment != null)
			{
				// A close appends a fresh figure that is flagged closed; later segments go into
				// it, and the pen is left where it was.
				figure = new PathFigure();
				figure.setClosed(true);
				path.addChild(figure);
				continue;
			}

			CubicSegment bezierSegment = TypeHelper.cast(segment, CubicSegment.class);
			if (bezierSegment != null)
			{
				// The four Bezier points are the pen, getPoint as first control, getControlPoint2
				// as second control, and getEndPoint as the end.
				figure.addBezier(GeometryConverter.toFloatPoints(new PointF[] {
						DrawingConverter.toPointF(current),
						DrawingConverter.toPointF(bezierSegment.getPoint()),
						DrawingConverter.toPointF(bezierSegment.getControlPoint2()),
						DrawingConverter.toPointF(bezierSegment.getEndPoint())
				}));
				bezierSegment.getEndPoint().CloneTo(current);
				continue;
			}

			QuadSegment quadSegment = TypeHelper.cast(segment, QuadSegment.class);
			if (quadSegment != null)
			{
				// The quadratic goes into BezierSegment2 as three control points: pen, control and
				// end.
				ControlPoints controlPoints = new ControlPoints(
						GeometryConverter.toFloatPoint(DrawingConverter.toPointF(current)),
						GeometryConverter.toFloatPoint(DrawingConverter.toPointF(quadSegment.getPoint())),
						GeometryConverter.toFloatPoint(DrawingConverter.toPointF(quadSegment.getEndPoint())));

				figure.addCurves(new com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2(controlPoints));
				quadSegment.getEndPoint().CloneTo(current);
			}
		}

		return path;
	}

	/**
	 * Traces the outline corner by corner from the left edge, handling radius R1, then R2, then
	 * R3, then R0. Each radius is divided by the scale and capped to the width and height. Corner
	 * type 0 uses the corner point as the quadratic control, so the arc bulges toward the corner.
	 * Type 1 uses the inner diagonal point, so the arc curves away from the corner. Type 2 joins
	 * the two ends with a straight line, and any other value emits no corner piece.
	 */
	public static Path2 rectangleToPath(CdrRectangle rectangle)
	{
		PathBuilder pathBuilder = new PathBuilder();
		if (rectangle.getR0() > 0)
		{
			// The start must equal the end of the R0 corner built last. With height -50, R0 10 and
			// scaleY 1, max(-10, -50) gives -10, so the path starts at (0, -10), where that corner
			// ends.
			double h = Math.max(-(rectangle.getR0() / rectangle.getScaleY()), rectangle.getHeight());
			pathBuilder.moveTo(new PointD(0, h));
		}
		else
		{
			pathBuilder.moveTo(new PointD(0, 0));
		}

		if (rectangle.getR1() > 0)
		{
			double w = rectangle.getR1() / rectangle.getScaleX();
			double h = rectangle.getR1() / rectangle.getScaleY();

			// The horizontal reach is capped at the width's magnitude, and xDir gives it the
			// width's sign; for example, width 40 with w 10 gives xDir 10.
			if (MathUtils.abs(w) > MathUtils.abs(rectangle.getWidth()))
			{
				w = rectangle.getWidth();
			}

			// The arithmetic expects a height at or below zero. With height -50 and radius 10, h
			// stays 10 and the edge stops at y -40. With radius 80, -80 < -50, so h becomes 50 and
			// the corner spans the full height.
			if (-h < rectangle.getHeight())
			{
				h = -rectangle.getHeight();
			}

			double xDir = w * MathUtils.sign(rectangle.getWidth());

			pathBuilder.lineTo(new PointD(0, rectangle.getHeight() + h));
			if (rectangle.getCornerType() == 0)
			{
				pathBuilder.quadTo(
						new PointD(0, rectangle.getHeight()),
						new PointD(xDir, rectangle.getHeight()));
			}
			else if (rectangle.getCornerType() == 1)
			{
				pathBuilder.quadTo(
						new PointD(xDir, rectangle.getHeight() + h),
						new PointD(xDir, rectangle.getHeight()));
			}
			else if (rectangle.getCornerType() == 2)
			{
				pathBuilder.lineTo(new PointD(xDir, rectangle.getHeight()));
			}
		}
		else
		{
			pathBuilder.lineTo(new PointD(0, rectangle.getHeight()));
		}

		if (rectangle.getR2() > 0)
		{
			double w = rectangle.getR2() / rectangle.getScaleX();
			double h = rectangle.getR2() / rectangle.getScaleY();

			if (MathUtils.abs(w) > MathUtils.abs(rectangle.getWidth()))
			{
				w = rectangle.getWidth();
			}

			if (-h < rectangle.getHeight())
			{
				h = -rectangle.getHeight();
			}

			double xDir = w * MathUtils.sign(rectangle.getWidth());

			// The top edge stops xDir short of the right side so that the R2 corner can finish it.
			pathBuilder.lineTo(new PointD(rectangle.getWidth() - xDir, rectangle.getHeight()));
			if (rectangle.getCornerType() == 0)
			{
				pathBuilder.quadTo(
						new PointD(rectangle.getWidth(), rectangle.getHeight()),
						new PointD(rectangle.getWidth(), rectangle.getHeight() + h));
			}
			else if (rectangle.getCornerType() == 1)
			{
				pathBuilder.quadTo(
						new PointD(rectangle.getWidth() - xDir, rectangle.getHeight() + h),
						new PointD(rectangle.getWidth(), rectangle.getHeight() + h));
			}
			else if (rectangle.getCornerType() == 2)
			{
				pathBuilder.lineTo(new PointD(rectangle.getWidth(), rectangle.getHeight() + h));
			}
		}
		else
		{
			pathBuilder.lineTo(new PointD(rectangle.getWidth(), rectangle.getHeight()));
		}

		if (rectangle.getR3() > 0)
		{
			double w = rectangle.getR3() / rectangle.getScaleX();
			double h = rectangle.getR3() / rectangle.getScaleY();

			if (MathUtils.abs(w) > MathUtils.abs(rectangle.getWidth()))
			{
				w = rectangle.getWidth();
			}

			// For R3 and R0, h is a y value at or below zero measured from the zero edge, and max
			// keeps it from passing the opposite edge. With height -50, radius 10 gives -10 and
			// radius 80 gives -50.
			h = Math.max(-h, rectangle.getHeight());

			double xDir = w * MathUtils.sign(rectangle.getWidth());

			pathBuilder.lineTo(new PointD(rectangle.getWidth(), h));
			if (rectangle.getCornerType() == 0)
			{
				pathBuilder.quadTo(
						new PointD(rectangle.getWidth(), 0),
						new PointD(rectangle.getWidth() - xDir, 0));
			}
			else if (rectangle.getCornerType() == 1)
			{
				pathBuilder.quadTo(
						new PointD(rectangle.getWidth() - xDir, h),
						new PointD(rectangle.getWidth() - xDir, 0));
			}
			else if (rectangle.getCornerType() == 2)
			{
				pathBuilder.lineTo(new PointD(rectangle.getWidth() - xDir, 0));
			}
		}
		else
		{
			pathBuilder.lineTo(new PointD(rectangle.getWidth(), 0));
		}

		if (rectangle.getR0() > 0)
		{
			double w = rectangle.getR0() / rectangle.getScaleX();
			double h = rectangle.getR0() / rectangle.getScaleY();

			if (MathUtils.abs(w) > MathUtils.abs(rectangle.getWidth()))
			{
				w = rectangle.getWidth();
			}

			h = Math.max(-h, rectangle.getHeight());

			double xDir = w * MathUtils.sign(rectangle.getWidth());

			pathBuilder.lineTo(new PointD(xDir, 0));
			if (rectangle.getCornerType() == 0)
			{
				pathBuilder.quadTo(
						new PointD(0, 0),
						new PointD(0, h));
			}
			else if (rectangle.getCornerType() == 1)
			{
				pathBuilder.quadTo(
						new PointD(xDir, h),
						new PointD(0, h));
			}
			else if (rectangle.getCornerType() == 2)
			{
				pathBuilder.lineTo(new PointD(0, h));
			}
		}
		else
		{
			pathBuilder.lineTo(new PointD(0, 0));
		}

		// Closing appends a closed figure when toPath replays the segments.
		pathBuilder.closePath();

		return toPath(pathBuilder);
	}

	/**
	 * Splits the points into runs, each ending at an index whose knot entry is positive; every new
	 * run starts with the previous run's last point. A two-point run emits a line, a three-point
	 * run a quadratic, and a longer run a polygon segment carrying that knot value. The last run
	 * is flushed after the loop with value 1. Returns null when either array is null or empty.
	 */
	public static Path2 ppdtToPath(CdrPpdt ppdt)
	{
		PointD[] npts = ppdt.getPoints();
		// nopt is read at every point index, so it needs at least as many entries as npts.
		int[] nopt = ppdt.getKnotVector();
		if (npts == null || nopt == null || npts.length == 0 || nopt.length == 0)
		{
			return null;
		}

		PathBuilder path = new PathBuilder();
		PointD mpt = npts[0].Clone();
		path.moveTo(mpt.Clone());

		List<PointD> temppt = new List<PointD>();
		temppt.addItem(mpt.Clone());
		for (int i = 1; i < npts.length; i++)
		{
			temppt.addItem(npts[i].Clone());

			// Example with five points and knots [0,0,1,0,1]: at index 2 the run is {p0,p1,p2},
			// giving quadTo(p1,p2) and a reset to {p2}. At index 4 the run is {p2,p3,p4}, giving
			// quadTo(p3,p4) and a reset to {p4}.
			if (nopt[i] > 0)
			{
				if (temppt.size() == 2)
				{
					path.lineTo(temppt.get_Item(0));
				}
				else if (temppt.size() == 3)
				{
					path.quadTo(temppt.get_Item(1), temppt.get_Item(2));
				}
				else
				{
					path.addPolygon(temppt.toArray(new PointD[0]), nopt[i]);
				}

				temppt.clear();
				temppt.addItem(npts[i].Clone());
			}
		}

		// temppt is never empty here. A single point means the last knot ended a run exactly at
		// the final point, so lineTo targets the pen's own position, and none of the size checks
		// below match.
		if (temppt.size() == 1)
		{
			path.lineTo(temppt.get_Item(0));
		}

		if (temppt.size() == 2)
		{
			path.lineTo(temppt.get_Item(1));
		}
		else if (temppt.size() == 3)
		{
			path.quadTo(temppt.get_Item(1), temppt.get_Item(2));
		}
		else if (temppt.size() > 3)
		{
			path.addPolygon(temppt.toArray(new PointD[0]), 1);
		}

		path.closePath();

		return toPath(path);
	}

	/**
	 * Builds the shape from rotated copies of the base path, then scales the result by the radii
	 * and moves it to the polygon's position. The base step is -360/numAngles degrees, and each
	 * copy turns nextPoint steps further than the one before. A numAngles of zero returns null.
	 */
	public static PathBuilder buildPolygonPath(CdrPolygonTransform polygon, PathBuilder polygonBaseShape)
	{
		int numAngles = polygon.getNumAngles();
		int nextPoint = polygon.getNextPoint();
		if (numAngles == 0)
		{
			return null;
		}

		PathBuilder path = new PathBuilder();
		path.appendPath(polygonBaseShape);
		// render is applied to this same copy each time, so the k-th appended copy carries k
		// accumulated rotations while the base shape is appended first unchanged.
		PathBuilder nextPath = PathBuilder.copy(polygonBaseShape);

		// shape move angle
		float angleBase = -360f / numAngles;

		// shape rotate matrix
		Matrix2 matrixAngle = new Matrix2();
		matrixAngle.rotate(angleBase * nextPoint);

		// Example: 5 corners with step 2 turns each copy by -144 degrees, and five copies after
		// the base trace one figure. With 6 corners and step 2 the else branch runs: two
		// sub-shapes of three copies each, at -120 degrees apart. A nextPoint of 0 also reaches
		// the else branch, where the outer loop does not run and only the base shape remains.
		if (nextPoint != 0 && numAngles % nextPoint != 0)
		{
			// the corner step does not divide the corner count, so one trace visits every corner
			for (int i = 0; i < numAngles; i++)
			{
				// apply rotate matrix
				nextPath.render(matrixAngle);
				path.appendPath(nextPath);
			}
		}
		else
		{
			// shape rotate matrix
			Matrix2 matrix = new Matrix2();
			matrix.rotate(angleBase);

			// the corner count is a multiple of the corner step: trace each sub-shape separately
			for (int n = 0; n < nextPoint; n++)
			{
				// for each path repeat the rotated path
				if (n != 0)
				{
					// we are outside the first path that is already base path
					// for shape
					nextPath.render(matrix);
					// The extra single-step turn offsets this sub-shape from the previous one
					// before its own copies are stamped.
					path.appendPath(nextPath);
				}

				for (int i = 1; i < (numAngles / nextPoint); i++)
				{
					nextPath.render(matrixAngle);
					path.appendPath(nextPath);
				}

				// path is ready
				path.closePath();
			}
		}

		// path is closed
		path.closePath();

		// scale and position raw polygon shape
		PointD position = polygon.getPosition();
		path.render(new Matrix2(
				(float) polygon.getXRadius(),
				0,
				0,
				(float) polygon.getYRadius(),
				(float) position.getX(),
				(float) position.getY()));

		return path;
	}

	/**
	 * A null path gives an empty rectangle. Otherwise the measured bounds are scaled by 100 and
	 * each component divided back by 100, so the result is in the path's own units.
	 */
	public static RectangleF getBounds(Path2 path)
	{
		if (path == null)
		{
			return RectangleF.getEmpty();
		}

		BoundsMeasurer measurer = new BoundsMeasurer();
		path.accept(measurer);

		TransformMatrix transform = new TransformMatrix();
		transform.scale(100, 100);
		RectangleF2 bounds = measurer.getBounds().transform(transform);

		return new RectangleF(
				bounds.getX() / 100,
				bounds.getY() / 100,
				bounds.getWidth() / 100,
				bounds.getHeight() / 100);
	}

	/**
	 * Prepends the pen position to the control points, so n control points become n+1 inputs. The
	 * returned length is whatever BezierPathBuilder yields for the tolerance, and coordinates pass
	 * through float on the way.
	 */
	private static PointD[] flattenCurve(
            final PointD[] cpoints,
            PointD currentPosition,
            int tolerance)
	{
		PointF[] srcPoints = new PointF[cpoints.length + 1];
		srcPoints[0] = new PointF(
				(float) currentPosition.getX(),
				(float) currentPosition.getY());

		for (int i = 1; i < srcPoints.length; i++)
		{
			srcPoints[i] = new PointF(
					(float) cpoints[i - 1].getX(),
					(float) cpoints[i - 1].getY());
		}

		PointF[] bezierSegments = GeometryConverter.fromFloatPoints(
				BezierPathBuilder.toBezierSegments(
						GeometryConverter.toFloatPoints(srcPoints),
						false,
						tolerance));

		PointD[] segments = new PointD[bezierSegments.length];
		for (int i = 0; i < bezierSegments.length; i++)
		{
			segments[i] = new PointD(
					bezierSegments[i].getX(),
					bezierSegments[i].getY());
		}

		return segments;
	}

	/**
	 * Uses only the first matrix in the list. Offsets are converted to pixels and the y offset is
	 * negated. A zero scale entry becomes 1, since zero would collapse that axis. Both shear terms
	 * are negated and exchange positions. Returns null for a null transforms or an empty list.
	 */
	private static Matrix2 toMatrix(CdrTransforms transforms)
	{
		if (transforms != null)
		{
			java.util.List m2v = transforms.getTransformMatrices();
			if (m2v != null && !m2v.isEmpty())
			{
				Matrix2 matrixX = (Matrix2) m2v.get(0);
				float dx = DrawingConverter.toPixels(matrixX.getOffsetX());
				float dy = -DrawingConverter.toPixels(matrixX.getOffsetY());
				float mx = matrixX.getM11() == 0 ? 1 : matrixX.getM11();
				float my = matrixX.getM22() == 0 ? 1 : matrixX.getM22();
				float mxy = -matrixX.getM21();
				float myx = -matrixX.getM12();
				return new Matrix2(mx, mxy, myx, my, dx, dy);
			}
		}

		return null;
	}

	/**
	 * Lays out value in the style's font enlarged by 1.08, writing the caret into positions[0]
	 * after each character, and returns how many characters fit in textSize. positions[0] is both
	 * the start and the output caret; no other index is used.
	 */
	public static int fitText(String value, CdrStyle style, PointD textSize, PointD[] positions)
	{
		if ("".equals(value))
		{
			// build box for carriage return.
			value = "\n";
		}

		FontInfo2 font = SystemFontProvider2.getInstance().createFont(
				style.getFontName(),
				(float) style.getFontSize() * 1.08F,
				0);

		float fontheight = font.measureString(value).getHeight();
		// If even one line does not fit below the start, the method returns 0 before positions is
		// changed.
		if (positions[0].getY() + fontheight >= textSize.getY())
		{
			// off limits
			return 0;
		}

		PointD pos = positions[0].Clone();
		int paragraph;
		// A caret already inside a line (x > 0) keeps its y for the first line. At x 0 or less,
		// the first line drops one line height, because paragraph multiplies the measured height.
		if (pos.getX() > 0)
		{
			paragraph = 0;
		}
		else
		{
			paragraph = 1;
		}
		double xp = pos.getX();

		int length = value.length();
		StringBuilder sb = new StringBuilder(length);
		int j1 = 0;
		for(int i = 0; i < length; i++)
		{
			char c = value.charAt(i);
			sb.append(c);
			// The whole current-line buffer is measured rather than summing character widths; for
			// example, start x 20 with "ab" measuring 30 puts the caret at x 50.
			SizeF2 sz = font.measureString(sb.toString());
			double xCur = xp + sz.getWidth();
			// y is always offset from the starting y, not from the previous line.
			double yCur = pos.getY() + paragraph * sz.getHeight();
			positions[0].setX(xCur);
			positions[0].setY(yCur);

			// Reaching the width or a line break empties the buffer and sends x back to 0. The
			// caret already written still sits after the triggering character.
			if (xCur >= textSize.getX() || c == '\n' || c == '\r') // clean buffer
			{
				sb.delete(0, sb.length());
				xp = 0;
				// When no room remains for another line, the loop stops before counting this
				// character, even though the caret was moved past it.
				if (yCur > textSize.getY() - sz.getHeight())
				{
					break;
				}
				paragraph++;
			}
			j1++;
		}

		// Equals the full string length when every character fits; otherwise it counts the
		// characters before the one that triggered the break.
		return j1;
	}
}
