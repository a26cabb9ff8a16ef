/*
 * Holds an elliptical arc: a center point, start and end angles, two radii and a rotation, all set
 * by the constructor through the same setters callers can use later.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class EllipseArc extends Element2
{
	/**
	 * Created here because copyCenterTo writes into an existing point.
	 */
	private PointF2 center = new PointF2();
	private double startAngle;
	private double endAngle;
	private double radiusX;
	private double radiusY;
	private double rotation;

	public EllipseArc(PointF2 value, double startAngle, double endAngle, double radiusX, double radiusY, double rotation)
	{
		super(4, 15);
		// Copying first keeps the caller's point detached from center, which copyCenterTo
		// overwrites in place rather than replacing.
		copyCenterTo(value.copy());
		setStartAngle(startAngle);
		setEndAngle(endAngle);
		setRadiusX(radiusX);
		setRadiusY(radiusY);
		setRotation(rotation);
	}

	/**
	 * Returns the internal center itself, so edits through it change this arc.
	 */
	public PointF2 getCenter()
	{
		return center;
	}

	// Copies the given point into this element's center
	public void copyCenterTo(PointF2 target)
	{
		target.copyTo(center);
	}

	public double getStartAngle()
	{
		return startAngle;
	}

	public void setStartAngle(double value)
	{
		startAngle = value;
	}

	public double getEndAngle()
	{
		return endAngle;
	}

	public void setEndAngle(double value)
	{
		endAngle = value;
	}

	public double getRadiusX()
	{
		return radiusX;
	}

	public void setRadiusX(double value)
	{
		radiusX = value;
	}

	public double getRadiusY()
	{
		return radiusY;
	}

	public void setRadiusY(double value)
	{
		radiusY = value;
	}

	public double getRotation()
	{
		return rotation;
	}

	public void setRotation(double value)
	{
		rotation = value;
	}
}
