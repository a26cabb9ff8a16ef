package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Absolute move-to segment: starts a new subpath at (x, y).
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegMovetoAbs")
public class SVGPathSegMovetoAbs extends SVGPathSegPoint
{

	public SVGPathSegMovetoAbs(float x, float y)
	{
		super(2, "M", x, y);
	}

	@Override
	public Object deepClone()
	{
		return new SVGPathSegMovetoAbs(getX(), getY());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegMovetoAbs toMovetoAbs()
	{
		return this;
	}
}
