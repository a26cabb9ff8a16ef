/*
 * Base class for horizontal line-to segments. It extends SVGPathSeg directly rather than
 * SVGPathSegPoint, so it has an x but no y, and setX stores and reports x only when isChange says
 * it changed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;

/**
 * The field of a horizontal line-to segment, absolute or relative: its x.
 */
abstract class SVGPathSegLinetoHorizontal extends SVGPathSeg
{

	SVGPathSegLinetoHorizontal(int pathSegType, String pathSegTypeAsLetter, float x)
	{
		super(pathSegType, pathSegTypeAsLetter);
		this.x = x;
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
}
