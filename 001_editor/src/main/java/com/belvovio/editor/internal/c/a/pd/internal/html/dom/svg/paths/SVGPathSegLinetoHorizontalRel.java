/*
 * Relative horizontal line-to segment with code 13 and letter "h". Its single x is an offset along
 * the x axis rather than a coordinate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Relative horizontal line-to segment.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegLinetoHorizontalRel")
public class SVGPathSegLinetoHorizontalRel extends SVGPathSegLinetoHorizontal
{

	public SVGPathSegLinetoHorizontalRel(float x)
	{
		super(13, "h", x);
	}

	/**
	 * Copies the one field, x, into a new instance, so the two segments change independently
	 * afterwards.
	 */
	@Override
	public Object deepClone()
	{
		return new SVGPathSegLinetoHorizontalRel(getX());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegLinetoHorizontalRel toLinetoHorizontalRel()
	{
		return this;
	}
}
