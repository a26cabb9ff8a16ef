/*
 * Relative smooth quadratic segment with code 19 and letter "t". It carries only the end offset
 * (x, y) inherited from SVGPathSegPoint and has no control point of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Relative smooth quadratic Bezier segment.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegCurvetoQuadraticSmoothRel")
public class SVGPathSegCurvetoQuadraticSmoothRel extends SVGPathSegPoint
{

	public SVGPathSegCurvetoQuadraticSmoothRel(float x, float y)
	{
		super(19, "t", x, y);
	}

	@Override
	public Object deepClone()
	{
		// The clone is rebuilt from x and y alone, because the class holds nothing else.
		return new SVGPathSegCurvetoQuadraticSmoothRel(getX(), getY());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegCurvetoQuadraticSmoothRel toCurvetoQuadraticSmoothRel()
	{
		return this;
	}
}
