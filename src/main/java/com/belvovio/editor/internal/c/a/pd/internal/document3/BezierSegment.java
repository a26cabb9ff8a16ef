package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * A quadratic Bezier segment: start anchor, one control point and end anchor. The points are
 * stored as copies.
 */
public class BezierSegment
{
	private PointF2 start = new PointF2();
	private PointF2 control = new PointF2();
	private PointF2 end = new PointF2();

	public BezierSegment()
	{
	}

	public PointF2 getStart()
	{
		return this.start;
	}

	public void setStart(PointF2 value)
	{
		value.CloneTo(this.start);
	}

	public PointF2 getControl()
	{
		return this.control;
	}

	public void setControl(PointF2 value)
	{
		value.CloneTo(this.control);
	}

	public PointF2 getEnd()
	{
		return this.end;
	}

	public void setEnd(PointF2 value)
	{
		value.CloneTo(this.end);
	}

	public void CloneTo(BezierSegment obj)
	{
		this.start.CloneTo(obj.start);
		this.control.CloneTo(obj.control);
		this.end.CloneTo(obj.end);
	}
}
