package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;

/**
 * The fields of a quadratic Bezier segment, absolute or relative: the end point and the control
 * point (x1, y1).
 */
abstract class SVGPathSegCurvetoQuadratic extends SVGPathSegPoint
{

	SVGPathSegCurvetoQuadratic(int pathSegType, String pathSegTypeAsLetter, float x, float y, float x1, float y1)
	{
		super(pathSegType, pathSegTypeAsLetter, x, y);
		this.x1 = x1;
		this.y1 = y1;
	}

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
}
