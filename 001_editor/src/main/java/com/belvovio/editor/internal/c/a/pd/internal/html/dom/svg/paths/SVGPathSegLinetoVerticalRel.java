/*
 * Relative vertical line-to segment with code 15 and letter "v". Its single y is an offset along
 * the y axis rather than a coordinate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Relative vertical line-to segment.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegLinetoVerticalRel")
public class SVGPathSegLinetoVerticalRel extends SVGPathSegLinetoVertical
{

	public SVGPathSegLinetoVerticalRel(float y)
	{
		super(15, "v", y);
	}

	@Override
	public Object deepClone()
	{
		// Copies the one field, y, into a new instance, so the two segments change independently
		// afterwards.
		return new SVGPathSegLinetoVerticalRel(getY());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegLinetoVerticalRel toLinetoVerticalRel()
	{
		return this;
	}
}
