/*
 * Stores an absolute cubic Bezier segment: the end point from SVGPathSegPoint plus two control
 * points, with type code 6 and letter "C" as in the SVG DOM. The constructor assigns the fields
 * directly, while each setter checks isChange and reports the change through setField.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Absolute cubic Bezier segment with control points (x1, y1) and (x2, y2).
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegCurvetoCubicAbs")
public class SVGPathSegCurvetoCubicAbs extends SVGPathSegPoint
{

	public SVGPathSegCurvetoCubicAbs(float x, float y, float x1, float y1, float x2, float y2)
	{
		super(6, "C", x, y);
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	/**
	 * This is the first control point, the one nearer the start of the curve; x2 and y2 hold the
	 * second control point, the one nearer the end point.
	 */
	private float x1;

	@DOMNameAttribute(name = "x1")
	public float getX1()
	{
		return x1;
	}

	@DOMNameAttribute(name = "x1")
	public void setX1(float value)
	{
		if (isChange(x1, value))
		{
			x1 = value;
			setField("X1");
		}
	}

	private float y1;

	@DOMNameAttribute(name = "y1")
	public float getY1()
	{
		return y1;
	}

	@DOMNameAttribute(name = "y1")
	public void setY1(float value)
	{
		if (isChange(y1, value))
		{
			y1 = value;
			setField("Y1");
		}
	}

	private float x2;

	@DOMNameAttribute(name = "x2")
	public float getX2()
	{
		return x2;
	}

	@DOMNameAttribute(name = "x2")
	public void setX2(float value)
	{
		if (isChange(x2, value))
		{
			x2 = value;
			setField("X2");
		}
	}

	private float y2;

	@DOMNameAttribute(name = "y2")
	public float getY2()
	{
		return y2;
	}

	@DOMNameAttribute(name = "y2")
	public void setY2(float value)
	{
		if (isChange(y2, value))
		{
			y2 = value;
			setField("Y2");
		}
	}

	/**
	 * Builds a new segment from the current getter values, so later changes to the clone's fields
	 * leave this segment untouched.
	 */
	@Override
	public Object deepClone()
	{
		return new SVGPathSegCurvetoCubicAbs(getX(), getY(), getX1(), getY1(), getX2(), getY2());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegCurvetoCubicAbs toCurvetoCubicAbs()
	{
		return this;
	}
}
