/*
 * Absolute line-to segment with SVG DOM type code 4 and letter "L". All of its state is the end
 * point in SVGPathSegPoint, and deepClone copies just those two coordinates into a new segment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Absolute line-to segment.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegLinetoAbs")
public class SVGPathSegLinetoAbs extends SVGPathSegPoint
{

	public SVGPathSegLinetoAbs(float x, float y)
	{
		super(4, "L", x, y);
	}

	@Override
	public Object deepClone()
	{
		return new SVGPathSegLinetoAbs(getX(), getY());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegLinetoAbs toLinetoAbs()
	{
		return this;
	}
}
