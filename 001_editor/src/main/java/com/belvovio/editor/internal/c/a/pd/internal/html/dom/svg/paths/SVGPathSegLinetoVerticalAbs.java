/*
 * Absolute vertical line-to segment with SVG DOM code 14 and letter "V". It holds only the y
 * coordinate kept in its base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Absolute vertical line-to segment.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegLinetoVerticalAbs")
public class SVGPathSegLinetoVerticalAbs extends SVGPathSegLinetoVertical
{

	public SVGPathSegLinetoVerticalAbs(float y)
	{
		super(14, "V", y);
	}

	@Override
	public Object deepClone()
	{
		// The copy takes only getY(), because the base class has no other field to carry over.
		return new SVGPathSegLinetoVerticalAbs(getY());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegLinetoVerticalAbs toLinetoVerticalAbs()
	{
		return this;
	}
}
