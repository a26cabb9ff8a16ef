/*
 * Models one elliptical-arc segment of a path figure: its end point, ellipse size, rotation,
 * large-arc flag and sweep direction. It is filled either from constructor arguments or from an
 * XML element through readAttributes. It writes itself back out through appendSegmentData, which
 * emits the arc's path-data text and advances the shared start point for the next segment. Copies
 * go through copy and copyFrom, which clone the point and size so the new segment holds its own
 * objects.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

/**
 * Represents an elliptical arc between two points
 */
public class XpsArcSegment extends XpsPathSegment
{
	/**
	 * Holds the arc's end point despite the name; getCenter returns this object itself, so
	 * changing the returned point changes the segment, while getSize hands out a copy.
	 */
	private java.awt.geom.Point2D center = new Point2D.Float();
	private java.awt.geom.Dimension2D size = new Dimensions.FloatSize();
	private float rotationAngle = 0;
	private boolean isLargeArc;
	/**
	 * Counterclockwise stays in effect when the XML has no SweepDirection attribute, since
	 * readAttributes only overwrites it for non-empty text.
	 */
	private XpsSweepDirection sweepDirection = XpsSweepDirection.Counterclockwise;

	XpsArcSegment(PackageContext context, java.awt.geom.Point2D p0, java.awt.geom.Dimension2D size, float rotationAngle, boolean isLargeArc, XpsSweepDirection sweepDirection)
	{
		this(context, p0, size, rotationAngle, isLargeArc, sweepDirection, true);
	}

	XpsArcSegment(PackageContext context, java.awt.geom.Point2D p0, java.awt.geom.Dimension2D size, float rotationAngle, boolean isLargeArc, XpsSweepDirection sweepDirection, boolean relative)
	{
		super(context, relative);
		setCenter(p0);
		setSize(size);
		this.rotationAngle = rotationAngle;
		this.isLargeArc = isLargeArc;
		this.sweepDirection = sweepDirection;
	}

	XpsArcSegment(PackageContext context)
	{
		super(context);
	}

	XpsArcSegment(XmlElement arcNode, XpsFigure parent)
	{
		super(parent.context);
		// The segment registers with its parent figure before its attributes are read, so it is
		// already in the figure if reading them throws.
		parent.addSegment(this);
		readAttributes(arcNode);
	}

	@Override
	void readAttributes(XmlElement arcNode)
	{
		setCenter(XpsValueParser.getPoint(arcNode, "Point", true));
		setSize(XpsValueParser.getSize(arcNode, "Size", true));
		// RotationAngle falls back to 0 when the attribute is absent.
		rotationAngle = XpsValueParser.getFloat(arcNode, "RotationAngle", 0, true);
		isLargeArc = XpsValueParser.getBoolean(arcNode, "IsLargeArc", true);
		String directionStr = XpsValueParser.getString(arcNode, "SweepDirection");
		if(!StringUtil.isNullOrEmpty(directionStr))
		{
			// The attribute text must match a constant name of XpsSweepDirection exactly,
			// otherwise valueOf throws.
			sweepDirection = XpsSweepDirection.valueOf(directionStr);
		}
		// Base attributes are read last, after all arc-specific values.
		super.readAttributes(arcNode);
	}

	@Override
	void accept(XpsVisitor visitor)
	{
		visitor.accept(this);
	}

	/**
	 * Gets the point the arc is drawn to
	 */
	public java.awt.geom.Point2D getCenter()
	{
		return center;
	}

	public void setCenter(java.awt.geom.Point2D value)
	{
		center = (java.awt.geom.Point2D)value.clone();
	}

	/**
	 * Gets a copy of the size of the arc's ellipse
	 */
	public java.awt.geom.Dimension2D getSize()
	{
		return (Dimension2D)size.clone();
	}

	public void setSize(java.awt.geom.Dimension2D value)
	{
		size = (java.awt.geom.Dimension2D)value.clone();
	}

	/**
	 * Gets the rotation angle of the arc
	 */
	public float getRotationAngle()
	{
		return rotationAngle;
	}

	public void setRotationAngle(float value)
	{
		rotationAngle = value;
	}

	/**
	 * Gets a value that indicates whether the large arc is drawn
	 */
	public boolean isLargeArc()
	{
		return isLargeArc;
	}

	public void setLargeArc(boolean value)
	{
		isLargeArc = value;
	}

	public XpsSweepDirection getSweepDirection()
	{
		return sweepDirection;
	}

	public void setSweepDirection(XpsSweepDirection value)
	{
		sweepDirection = value;
	}

	@Override
	String appendSegmentData(String data, java.awt.geom.Point2D.Float[] startPoint)
	{
		// Writes width,height angle largeArc sweep x,y, with each flag as 1 or 0 and Clockwise as
		// 1; for a relative segment the end point is offset from startPoint[0], a one-element
		// array used as an in-out start point. Example: size 10x5, angle 0, small arc,
		// Counterclockwise, end (30,20), start (10,10), relative gives the values 10,5 0 0 0 20,10
		// in that order.
		data = data + ValueFormatter.formatDouble2Places(getSize().getWidth()) + "," // size
				+ ValueFormatter.formatDouble2Places(getSize().getHeight()) + " " // size
				+ ValueFormatter.formatDouble2Places(getRotationAngle()) + " " // rotationAngle
				+ (isLargeArc() ? "1" : "0") + " " // isLargeArc
				+ ((getSweepDirection() == XpsSweepDirection.Clockwise) ? "1" : "0") + " " // sweep direction
				+ ValueFormatter.formatDouble2Places(getCenter().getX() - (this.isRelative() ? startPoint[0].getX() : 0)) + ","
				+ ValueFormatter.formatDouble2Places(getCenter().getY() - (this.isRelative() ? startPoint[0].getY() : 0)); // end point

		// update start point
		startPoint[0] = (java.awt.geom.Point2D.Float)getCenter().clone();
		return data;
	}

	public XpsArcSegment cloneArc()
	{
		// Copies into this segment's own context.
		return (XpsArcSegment)copy(true, this.context);
	}

	@Override
	XpsElement copy(boolean deepCopy, PackageContext context)
	{
		checkNotDisposed();
		// The copy is built in the given context, which may differ from this segment's.
		XpsArcSegment arc = new XpsArcSegment(context);
		arc.copyFrom(this);
		return arc;
	}

	@Override
	void copyFrom(XpsElement other)
	{
		XpsArcSegment arc = (XpsArcSegment)other;
		// The setters clone the point and size, so the two segments share no mutable geometry.
		setCenter(arc.center);
		setSize(arc.size);
		rotationAngle = arc.rotationAngle;
		isLargeArc = arc.isLargeArc;
		sweepDirection = arc.sweepDirection;
		super.copyFrom(arc);
	}
}
