package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Relative line-to segment: the end point is an offset from the current point.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegLinetoRel")
public class SVGPathSegLinetoRel extends SVGPathSegPoint
{

	public SVGPathSegLinetoRel(float x, float y)
	{
		super(5, "l", x, y);
	}

	@Override
	public Object deepClone()
	{
		return new SVGPathSegLinetoRel(getX(), getY());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegLinetoRel toLinetoRel()
	{
		return this;
	}
}
