package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;

/**
 * The end point (x, y) of a segment, shared by the move-to, line-to, curve-to and arc segments
 * (absolute or relative as the concrete class says). Each setter refuses a read-only segment and
 * announces a real change under the coordinate's name (see SVGPathSeg.isChange).
 */
abstract class SVGPathSegPoint extends SVGPathSeg
{

	SVGPathSegPoint(int pathSegType, String pathSegTypeAsLetter, float x, float y)
	{
		super(pathSegType, pathSegTypeAsLetter);
		this.x = x;
		this.y = y;
	}

	private float x;

	@DOMNameAttribute(name = "x")
	public float getX()
	{
		return x;
	}

	@DOMNameAttribute(name = "x")
	public void setX(float value)
	{
		if (isChange(x, value))
		{
			x = value;
			setField("X");
		}
	}

	private float y;

	@DOMNameAttribute(name = "y")
	public float getY()
	{
		return y;
	}

	@DOMNameAttribute(name = "y")
	public void setY(float value)
	{
		if (isChange(y, value))
		{
			y = value;
			setField("Y");
		}
	}
}
