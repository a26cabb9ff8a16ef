package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

/**
 * One piece of a flattened cubic Bezier curve: a start point, one control point and an end point.
 * Points are copied in and out, as the value-type points of the geometry package are.
 */
public class QuadraticSegment
{
	private PointF2 start = new PointF2();
	private PointF2 control = new PointF2();
	private PointF2 end = new PointF2();

	public QuadraticSegment()
	{
	}

	public final void setStart(PointF2 value)
	{
		value.copyTo(this.start);
	}

	public final PointF2 getControl()
	{
		return this.control;
	}

	public final void setControl(PointF2 value)
	{
		value.copyTo(this.control);
	}

	public final PointF2 getEnd()
	{
		return this.end;
	}

	public final void setEnd(PointF2 value)
	{
		value.copyTo(this.end);
	}

	/**
	 * Writes the three points into the target's own point instances.
	 */
	public final void copyTo(QuadraticSegment target)
	{
		this.start.copyTo(target.start);
		this.control.copyTo(target.control);
		this.end.copyTo(target.end);
	}
}
