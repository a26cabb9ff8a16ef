/*
 * Holds one arc segment: a point, start and end angles, two radii, a rotation and an integer flag
 * value, set once by the constructor and changeable through setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class ArcSegment extends Element2
{
	/**
	 * Initialized here so copyPointTo has a target to write into; the field is never replaced,
	 * only overwritten.
	 */
	private PointF2 point = new PointF2();
	private double startAngle;
	private double endAngle;
	private double radiusX;
	private double radiusY;
	private double rotation;
	private int flags;

	public ArcSegment(PointF2 point, double startAngle, double endAngle, double rx, double ry, double rotation, int flags)
	{
		super(4, 16);
		// The caller's point is copied before being written into the field, so later changes to
		// the argument do not reach this element.
		copyPointTo(point.copy());
		setStartAngle(startAngle);
		setEndAngle(endAngle);
		setRadiusX(rx);
		setRadiusY(ry);
		setRotation(rotation);
		setFlags(flags);
	}

	/**
	 * Returns the live internal point, so changes made through it alter this element.
	 */
	public PointF2 getPoint()
	{
		return point;
	}

	// Copies the given point into this element's point
	public void copyPointTo(PointF2 target)
	{
		target.copyTo(point);
	}

	public double getStartAngle()
	{
		return startAngle;
	}

	public void setStartAngle(double startAngle)
	{
		this.startAngle = startAngle;
	}

	public double getEndAngle()
	{
		return endAngle;
	}

	public void setEndAngle(double endAngle)
	{
		this.endAngle = endAngle;
	}

	public double getRadiusX()
	{
		return radiusX;
	}

	public void setRadiusX(double radiusX)
	{
		this.radiusX = radiusX;
	}

	public double getRadiusY()
	{
		return radiusY;
	}

	public void setRadiusY(double radiusY)
	{
		this.radiusY = radiusY;
	}

	public double getRotation()
	{
		return rotation;
	}

	public void setRotation(double rotation)
	{
		this.rotation = rotation;
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}
}
