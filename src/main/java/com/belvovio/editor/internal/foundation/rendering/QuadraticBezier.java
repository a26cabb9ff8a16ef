package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Represents a quadratic Bezier piece: start, one control point and end. CubicBezier.flatten
 * returns its approximation as these.
 */
public class QuadraticBezier
{
	private PointF2 startPoint = new PointF2();
	private PointF2 controlPoint = new PointF2();
	private PointF2 endPoint = new PointF2();

	public PointF2 getStartPoint()
	{
		return startPoint;
	}

	public void setStartPoint( PointF2 value )
	{
		startPoint = value;
	}

	public PointF2 getControlPoint()
	{
		return controlPoint;
	}

	public void setControlPoint( PointF2 value )
	{
		controlPoint = value;
	}

	public PointF2 getEndPoint()
	{
		return endPoint;
	}

	public void setEndPoint( PointF2 value )
	{
		endPoint = value;
	}

	/**
	 * Copies the three points of this piece into the given one.
	 */
	public void copyTo( QuadraticBezier another )
	{
		// PointF2.copyFrom writes this point into its argument (see CubicBezier.copyFrom).
		startPoint.copyFrom( another.startPoint );
		controlPoint.copyFrom( another.controlPoint );
		endPoint.copyFrom( another.endPoint );
	}
}
