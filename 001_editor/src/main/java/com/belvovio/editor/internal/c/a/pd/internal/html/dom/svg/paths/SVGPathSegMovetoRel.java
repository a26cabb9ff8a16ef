package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Relative move-to segment: starts a new subpath at an offset from the current point.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegMovetoRel")
public class SVGPathSegMovetoRel extends SVGPathSegPoint
{

	public SVGPathSegMovetoRel(float x, float y)
	{
		super(3, "m", x, y);
	}

	@Override
	public Object deepClone()
	{
		return new SVGPathSegMovetoRel(getX(), getY());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegMovetoRel toMovetoRel()
	{
		return this;
	}
}
