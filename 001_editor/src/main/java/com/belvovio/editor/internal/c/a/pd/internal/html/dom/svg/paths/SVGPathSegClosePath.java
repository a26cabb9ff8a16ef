package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Close-path segment: a line back to the start of the current subpath.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegClosePath")
public class SVGPathSegClosePath extends SVGPathSeg
{

	public SVGPathSegClosePath()
	{
		super(1, "z");
	}

	@Override
	public Object deepClone()
	{
		return new SVGPathSegClosePath();
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegClosePath toClosePath()
	{
		return this;
	}
}
