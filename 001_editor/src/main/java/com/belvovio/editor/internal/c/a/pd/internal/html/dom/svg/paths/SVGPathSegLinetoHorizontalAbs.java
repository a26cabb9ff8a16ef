/*
 * Absolute horizontal line-to segment with SVG DOM code 12 and letter "H". It holds only the x
 * coordinate kept in its base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Absolute horizontal line-to segment.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegLinetoHorizontalAbs")
public class SVGPathSegLinetoHorizontalAbs extends SVGPathSegLinetoHorizontal
{

	public SVGPathSegLinetoHorizontalAbs(float x)
	{
		super(12, "H", x);
	}

	/**
	 * The copy takes only getX(), because the base class has no other field to carry over.
	 */
	@Override
	public Object deepClone()
	{
		return new SVGPathSegLinetoHorizontalAbs(getX());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegLinetoHorizontalAbs toLinetoHorizontalAbs()
	{
		return this;
	}
}
