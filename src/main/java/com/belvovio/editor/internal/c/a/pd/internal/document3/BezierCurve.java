package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBezierCurve;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 A Bezier spline on a two-dimensional plane in the Euclidean coordinate
 space that is used to generate smooth curves, using control points
 specified in a two-dimensional plane.
 */
public class BezierCurve extends GenericWrapper implements ApsBezierCurve
{
	// The anchor point that begins the curve.
	private PointF2 startPoint = new PointF2();
	// The first control point that influences the shape of the curve.
	private PointF2 controlPoint1 = new PointF2();
	// The second control point that influences the shape of the curve.
	private PointF2 controlPoint2 = new PointF2();
	// The anchor point that completes the curve.
	private PointF2 endPoint = new PointF2();

	public BezierCurve()
	{
	}
	
	/**
	 * Builds the cubic form of a quadratic curve (anchor1, control, anchor2). Each cubic control
	 * point lies two thirds of the way from its anchor toward the quadratic control, so the shape
	 * stays the same.
	 */
	public BezierCurve(PointF2 anchor1, PointF2 control, PointF2 anchor2)
	{
		anchor1.CloneTo(startPoint);
		controlPoint1 = new PointF2(
			BezierCurve.blendThird(
				anchor1.getX(),
				control.getX()),
			BezierCurve.blendThird(
				anchor1.getY(),
				control.getY()));
		controlPoint2 = new PointF2(
			BezierCurve.blendThird(
				anchor2.getX(),
				control.getX()),
			BezierCurve.blendThird(
				anchor2.getY(),
				control.getY()));
		anchor2.CloneTo(endPoint);
	}

	/**
	 * Example: anchor 0 and control 3 give (0 + 2 * 3) / 3 = 2, which is two thirds of the way to
	 * the control.
	 */
	private static float blendThird(float anchor, float control)
	{
		return (anchor + 2.0f * control) / 3.0f;
	}

	private static BezierSegment[] toSegments(BezierCurve curve)
	{
		GenericList<BezierCurve> curves = new GenericList<BezierCurve>();
		// Depth 4 splits the curve in two, then splits each half again, so there are always four
		// pieces here.
		BezierCurve.flatten(curve.copy(), 4, curves);

		// Elements are pre-initialized so that segments can be copied into them
		BezierSegment[] segments = (BezierSegment[]) ArrayHelper2.unbox(ArrayHelper2.createInstance(TypeHelper.typeOf(BezierSegment.class), curves.size()));

		for (int i = 0; i < curves.size(); i++)
			BezierCurve.toSegment(curves.get_Item(i).copy()).CloneTo(segments[i]);

		return segments;
	}

	private static BezierSegment toSegment(BezierCurve curve)
	{
		BezierSegment segment = new BezierSegment();
		segment.setStart(curve.getStartPoint().copy());
		// Each cubic piece is approximated by a quadratic whose single control point is the
		// midpoint of the two cubic control points.
		segment.setControl(BezierCurve.midpoint(curve.getControlPoint1().copy(), curve.getControlPoint2().copy()).copy());
		segment.setEnd(curve.getEndPoint().copy());
		return segment;
	}

	/**
	 * Each level halves steps and ends when steps is 2 or less. That last level adds its two
	 * halves, so steps 4 yields 4 curves, steps 8 yields 8, and steps 2 or less yields 2.
	 */
	private static void flatten(BezierCurve curve, int steps, GenericList<BezierCurve> curves)
	{
		BezierCurve[] segments = BezierCurve.subdivide(curve.copy());
		if (steps > 2)
		{
			int didivedSteps = steps / 2;
			for (BezierCurve segment : segments)
				BezierCurve.flatten(segment.copy(), didivedSteps, curves);
		}
		else
		{
			for (BezierCurve segment : segments)
				curves.addItem(segment.copy());
		}
	}

	/**
	 * Splits the curve at its parameter midpoint by repeated midpoints. Both halves share mid,
	 * which lies on the curve, so the pieces join without a gap.
	 */
	private static BezierCurve[] subdivide(BezierCurve curve)
	{
		BezierCurve[] segments = (BezierCurve[]) ArrayHelper2.unbox(ArrayHelper2.createInstance(TypeHelper.typeOf(BezierCurve.class), 2));
		PointF2 abm = BezierCurve.midpoint(curve.getStartPoint().copy(), curve.getControlPoint1().copy()).copy();
		PointF2 bcm = BezierCurve.midpoint(curve.getControlPoint1().copy(), curve.getControlPoint2().copy()).copy();
		PointF2 cdm = BezierCurve.midpoint(curve.getControlPoint2().copy(), curve.getEndPoint().copy()).copy();
		PointF2 abcm = BezierCurve.midpoint(abm.copy(), bcm.copy()).copy();
		PointF2 bcdm = BezierCurve.midpoint(bcm.copy(), cdm.copy()).copy();
		PointF2 mid = BezierCurve.midpoint(abcm.copy(), bcdm.copy()).copy();

		segments[0] = new BezierCurve();
		segments[0].setStartPoint(curve.getStartPoint().copy());
		segments[0].setControlPoint1(abm.copy());
		segments[0].setControlPoint2(abcm.copy());
		segments[0].setEndPoint(mid.copy());
		segments[1] = new BezierCurve();
		segments[1].setStartPoint(mid.copy());
		segments[1].setControlPoint1(bcdm.copy());
		segments[1].setControlPoint2(cdm.copy());
		segments[1].setEndPoint(curve.getEndPoint().copy());

		return segments;
	}

	private static PointF2 midpoint(PointF2 a, PointF2 b)
	{
		return new PointF2((a.getX() + b.getX()) / 2.0f, (a.getY() + b.getY()) / 2.0f);
	}

	public static boolean equal(BezierCurve c1, BezierCurve c2)
	{
		return c1.equals(c2);
	}

	/**
	 * Returns the held point itself, so changes to it change this curve. The setters copy the
	 * given point's values into the held point.
	 */
	public PointF2 getStartPoint()
	{
		return this.startPoint;
	}
	
	public void setStartPoint(PointF2 value)
	{
		value.CloneTo(this.startPoint);
	}

	public PointF2 getControlPoint1()
	{
		return this.controlPoint1;
	}
	
	public void setControlPoint1(PointF2 value)
	{
		value.CloneTo(this.controlPoint1);
	}

	public PointF2 getControlPoint2()
	{
		return this.controlPoint2;
	}
	
	public void setControlPoint2(PointF2 value)
	{
		value.CloneTo(this.controlPoint2);
	}
	
	public PointF2 getEndPoint()
	{
		return this.endPoint;
	}
	
	public void setEndPoint(PointF2 value)
	{
		value.CloneTo(this.endPoint);
	}

	/**
	 * Works on a copy, so this curve is not changed. Returns four quadratic segments.
	 */
	public BezierSegment[] getSegments()
	{
		return BezierCurve.toSegments(this.copy());
	}
		
	public void copyTo(BezierCurve obj)
	{
		this.startPoint.CloneTo(obj.startPoint);
		this.controlPoint1.CloneTo(obj.controlPoint1);
		this.controlPoint2.CloneTo(obj.controlPoint2);
		this.endPoint.CloneTo(obj.endPoint);
	}
		
	// Deep copy
	public BezierCurve copy()
	{
		BezierCurve copy = new BezierCurve();
		this.copyTo(copy);
		return copy;
	}

	// Deep copy
	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean sameAs(BezierCurve another)
	{
		return RuntimeTypes.valuesEqual(another.startPoint, this.startPoint)
			&& RuntimeTypes.valuesEqual(another.controlPoint1, this.controlPoint1)
			&& RuntimeTypes.valuesEqual(another.controlPoint2, this.controlPoint2)
			&& RuntimeTypes.valuesEqual(another.endPoint, this.endPoint);
	}
	
	/**
	 * Two curves are equal when all four points match by value.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (RuntimeTypes.referenceEquals(null, obj)) return false;
		if (RuntimeTypes.referenceEquals(this, obj)) return true;

		if (!(obj instanceof BezierCurve)) return false;
		return this.sameAs((BezierCurve)obj);
	}

	// Returns a deep copy
	@Override
    public Object Clone()
    {
        return  this.copy();
    }

	@Override
	public void CloneTo(Object obj)
	{
		this.copyTo((BezierCurve)obj);
	}
}
