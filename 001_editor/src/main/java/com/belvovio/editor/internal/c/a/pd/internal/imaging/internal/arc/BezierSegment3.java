package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/// <summary>
/// Represents one bezier curve section.
/// </summary>
public class BezierSegment3 extends Shape2 implements AnnotationContext, Curvable
{
	/**
	 * Owned point set. The copying constructors and setPoints write into it rather than keep the
	 * caller's object, but getPoints hands out this same instance.
	 */
	private BezierSegment2 points = new BezierSegment2();
	private DrawingColor color = DrawingColor.Black;

	public BezierSegment3()
	{
	}

	public BezierSegment3(DrawingColor color)
	{
		this.color = color;
	}

	public BezierSegment3(BezierSegment2 points)
	{
		// Fills this segment's own BezierSegment2 through copyTo instead of storing the argument
		// reference.
		points.copyFrom(this.points);
	}

	public BezierSegment3(BezierSegment2 points, DrawingColor color)
	{
		this(points);
		this.color = color;
	}

	public BezierSegment3(PointF2 startPoint, PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endPoint)
	{
		this.points = new BezierSegment2();
		this.points.copyStartPointTo(startPoint);
		this.points.copyControl1To(controlPoint1);
		this.points.copyControl2To(controlPoint2);
		this.points.copyEndPointTo(endPoint);
	}

	public BezierSegment3(PointF2 startPoint, PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endPoint, DrawingColor color)
	{
		this(startPoint, controlPoint1, controlPoint2, endPoint);
		this.color = color;
	}

	/**
	 * Reads only elements 0 to 3 as start, control 1, control 2 and end. Extra elements are
	 * ignored, and fewer than four throws ArrayIndexOutOfBoundsException.
	 */
	public BezierSegment3(PointF2[] bezierPoints)
	{
		this(bezierPoints[0], bezierPoints[1], bezierPoints[2], bezierPoints[3]);
	}

	public BezierSegment3(PointF2[] bezierPoints, DrawingColor color)
	{
		this(bezierPoints[0], bezierPoints[1], bezierPoints[2], bezierPoints[3], color);
	}

	public BezierSegment3(PointF2 startPoint, PointF2 controlPoint1, PointF2 controlPoint2)
	{
		this.points = new BezierSegment2(startPoint, controlPoint1, controlPoint2);
	}

	public BezierSegment3(PointF2 startPoint, PointF2 controlPoint1, PointF2 controlPoint2, DrawingColor color)
	{
		this(startPoint, controlPoint1, controlPoint2);
		this.color = color;
	}

	/// <summary>
	/// Gets the points of this <see cref="T:ApsBezierSegment"/>.
	/// </summary>
	public BezierSegment2 getPoints()
	{
		// Returns the live field, not a copy, so changes made through it change this segment.
		return this.points;
	}
	public void setPoints(BezierSegment2 value)
	{	
		value.copyFrom(this.points);
	}

	/// <summary>
	/// Accepts the specified elements.
	/// </summary>
	/// <param name="visitor">The elements.</param>
	@Override
	public void accept(ElementVisitor visitor)
	{
		if (this.isVisible())
		{
			visitor.visit(this);
		}
	}

	/// <summary>
	/// Applies the specified matrix.
	/// </summary>
	/// <param name="matrix">The matrix.</param>
	@Override
	public void applyTransform(Matrix2 matrix)
	{
		// The four points go into one array because matrix.transform works on the array and its
		// results are read back from the same slots below.
		PointF2[] bezierPoints = (PointF2[]) ArrayUtils.unbox(ArrayUtils.newArray(TypeHelper.typeOf(PointF2.class), 4));

		this.points.getStartPoint().copyTo(bezierPoints[0]);
		this.points.getControl1().copyTo(bezierPoints[1]);
		this.points.getControl2().copyTo(bezierPoints[2]);
		this.points.getEndPoint().copyTo(bezierPoints[3]);
		matrix.transformPoints(bezierPoints);
		this.points.copyStartPointTo(bezierPoints[0]);
		this.points.copyControl1To(bezierPoints[1]);
		this.points.copyControl2To(bezierPoints[2]);
		this.points.copyEndPointTo(bezierPoints[3]);
	}

	/// <summary>
	/// Creates a copy this instance.
	/// </summary>
	/// <returns></returns>
	@Override
	public Shape2 copy()
	{
		// Builds new PointF2 instances for every point, so the copy shares no point objects with
		// this segment.
		BezierSegment2 points = new BezierSegment2();
		points.copyStartPointTo(new PointF2(this.points.getStartPoint().getX(), this.points.getStartPoint().getY()));
		points.copyEndPointTo(new PointF2(this.points.getEndPoint().getX(), this.points.getEndPoint().getY()));
		points.copyControl1To(new PointF2(this.points.getControl1().getX(), this.points.getControl1().getY()));
		points.copyControl2To(new PointF2(this.points.getControl2().getX(), this.points.getControl2().getY()));
		BezierSegment3 result = new BezierSegment3(points, this.color);
		points.copyFrom(result.points);
		return result;
	}

	/// <summary>
	/// Computes the bounding box of the flattened curve.
	/// </summary>
	/// <param name="minPoint">Receives the minimum corner in its first element.</param>
	/// <param name="maxPoint">Receives the maximum corner in its first element.</param>
	/// <param name="transform">The transform.</param>
	@Override
	public void onBoundsChanged(PointF2[] minPoint, PointF2[] maxPoint, Matrix2 transform)
	{
		// Bounds come from the flattened polyline samples, not the control points, so they follow
		// the drawn curve within sampling accuracy. A single segment always yields samples, so the
		// zero initial values are always replaced. Only element 0 of each array is written, and it
		// must be non-null.
		float maxX = 0f;
		float maxY = 0f;
		float minX = 0f;
		float minY = 0f;
		boolean isFirst = true;

		for (PointF2 p : flattenCurves(new PointF2[] { this.points.getStartPoint(), this.points.getControl1(), this.points.getControl2(), this.points.getEndPoint() }))
		{
			if (isFirst)
			{
				isFirst = false;
				maxX = p.getX();
				maxY = p.getY();
				minX = p.getX();
				minY = p.getY();
			}
			else
			{
				if (p.getX() > maxX)
				{
					maxX = p.getX();
				}

				if (p.getY() > maxY)
				{
					maxY = p.getY();
				}

				if (p.getX() < minX)
				{
					minX = p.getX();
				}

				if (p.getY() < minY)
				{
					minY = p.getY();
				}
			}
		}

		minPoint[0].setX(minX);
		minPoint[0].setY(minY);
		maxPoint[0].setX(maxX);
		maxPoint[0].setY(maxY);
	}

	/// <summary>
	/// Gets the color.
	/// </summary>
	/// <value>
	/// The color.
	/// </value>
	public DrawingColor getColor()
	{
		return this.color;
	}
	public void setColor(DrawingColor value)
	{
		this.color = value;
	}

	/// <summary>
	/// Gets point on cubic Bézier curve at t (time)
	/// </summary>
	/// <param name="t">time [0,1]</param>
	/// <param name="startPoint">Start point</param>
	/// <param name="cp1">Control point 1</param>
	/// <param name="cp2">Control point 2</param>
	/// <param name="endPoint">End point</param>
	/// <returns>Point on Bezier curve</returns>
	static PointF2 cubicBezierPoint(double t, PointF2 startPoint, PointF2 cp1, PointF2 cp2, PointF2 endPoint) 
	{
		PointF2 point = new PointF2();
		double tCubed = (t * t * t);
		double tSquared = (t * t);
		double oneMinusT = (1 - t);
		double oneMinusTCubed = (oneMinusT * oneMinusT * oneMinusT);
		double oneMinusTSquared = (oneMinusT * oneMinusT);
		point.setX((float)(oneMinusTCubed * startPoint.getX() + 3 * oneMinusTSquared * t * cp1.getX() + 3 * oneMinusT * tSquared * cp2.getX() + tCubed * endPoint.getX()));
		point.setY((float)(oneMinusTCubed * startPoint.getY() + 3 * oneMinusTSquared * t * cp1.getY() + 3 * oneMinusT * tSquared * cp2.getY() + tCubed * endPoint.getY()));
		return point;
	}

	/**
	 * Turn Bezier pieces into polyline
	 * 
	 * @param curvePoints the start point followed by three points per curve
	 * @return the points of the polyline
	 */
	static PointF2[] flattenCurves(PointF2[] curvePoints)
	{
		// The count must be 3n+1. 4 points make 1 curve and 7 make 2. A single point gives 0
		// curves and an empty result. An empty array gives (0-1)%3 = -1 in Java, so it throws.
		if ((curvePoints.length - 1) % 3 != 0)
		{
			throw new ArgumentException(StringUtils.concat(new String[] { "The number of points is not correct, count= ", IntUtils.formatInt(curvePoints.length), " The count MUST be one more than three times the number of curves to be drawn, because each Bezier curve requires two control points and an endpoint, and the initial curve requires an additional starting point." }));
		}

		int curveCount = (curvePoints.length - 1) / 3;
		ObjectList<PointF2> points = new ObjectList<PointF2>();
		// A copy, because the endPoint.copyTo below overwrites it on every pass. Without the copy,
		// that write would land in curvePoints[0], and through onBoundsChanged in this segment's
		// own start point.
		PointF2 startPoint = curvePoints[0].copy();
		int index = 1;
		for (int i = 0; i < curveCount; i++)
		{
			PointF2 cp1 = curvePoints[index++];
			PointF2 cp2 = curvePoints[index++];
			PointF2 endPoint = curvePoints[index++];

			// tune the step based on the curve size 
			double step =
				(distance(startPoint, cp1) + distance(cp1, cp2) + distance(cp2, endPoint) < 100) ? 0.1 : 0.01;

			// The bound is 1 + step so the last sample near t = 1 is not lost to accumulated
			// floating-point error in t. Each curve samples its own t = 0, so a joint shared by
			// adjacent curves appears twice in the output.
			for (double t = 0; t < (1 + step); t += step)
			{
				PointF2 newPoint = cubicBezierPoint(t, startPoint, cp1, cp2, endPoint);
				points.addItem(newPoint);
			}
			endPoint.copyTo(startPoint);
		}

		return points.toArray(new PointF2[0]);
	}

	/// <summary>
	/// Returns a <see cref="System.String"/> that represents this instance.
	/// </summary>
	/// <returns>
	/// A <see cref="System.String"/> that represents this instance.
	/// </returns>
	@Override
	public String toString()
	{
		return StringUtils.format("ApsBezierSegment Color = \"{0}\", StartPoint = \"{1}\", EndPoint = \"{2}\", ControlPoint1 = \"{3}\", ControlPoint2 = \"{4}\"", new Object[] { this.color, this.points.getStartPoint(), this.points.getEndPoint(), this.points.getControl1(), this.points.getControl2() });
	}

	/**
	 * Calculates the distance between two points.
	 *
	 * @param startPoint the first point
	 * @param endPoint the second point
	 * @return distance
	 */
	private static double distance(PointF2 startPoint, PointF2 endPoint)
	{
		double dx = endPoint.getX() - startPoint.getX();
		double dy = endPoint.getY() - startPoint.getY();
		// Plain Euclidean distance.
		return ExtendedMath.sqrt((dx * dx) + (dy * dy));
	}
}
