/*
 * Base class for vertical line-to segments. It extends SVGPathSeg directly, so it keeps a y but no
 * x, and setY stores and reports the value through setField only when isChange detects a change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;

/**
 * The field of a vertical line-to segment, absolute or relative: its y.
 */
abstract class SVGPathSegLinetoVertical extends SVGPathSeg
{

	SVGPathSegLinetoVertical(int pathSegType, String pathSegTypeAsLetter, float y)
	{
		super(pathSegType, pathSegTypeAsLetter);
		this.y = y;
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
