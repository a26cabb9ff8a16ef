/*
 * Stores an absolute smooth cubic segment with code 16 and letter "S". It keeps the end point and
 * only the second control point (x2, y2); no first control point is stored in this class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Absolute smooth cubic Bezier segment: the first control point mirrors the previous one.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegCurvetoCubicSmoothAbs")
public class SVGPathSegCurvetoCubicSmoothAbs extends SVGPathSegPoint
{

	public SVGPathSegCurvetoCubicSmoothAbs(float x, float y, float x2, float y2)
	{
		super(16, "S", x, y);
		this.x2 = x2;
		this.y2 = y2;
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
	 * The clone copies exactly four values: x, y, x2 and y2. A new field must be added both here
	 * and to the constructor, or clones will lose it.
	 */
	@Override
	public Object deepClone()
	{
		return new SVGPathSegCurvetoCubicSmoothAbs(getX(), getY(), getX2(), getY2());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegCurvetoCubicSmoothAbs toCurvetoCubicSmoothAbs()
	{
		return this;
	}
}
