package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Relative quadratic Bezier segment; all points are offsets from the current point.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegCurvetoQuadraticRel")
public class SVGPathSegCurvetoQuadraticRel extends SVGPathSegCurvetoQuadratic
{

	public SVGPathSegCurvetoQuadraticRel(float x, float y, float x1, float y1)
	{
		super(9, "q", x, y, x1, y1);
	}

	@Override
	public Object deepClone()
	{
		return new SVGPathSegCurvetoQuadraticRel(getX(), getY(), getX1(), getY1());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegCurvetoQuadraticRel toCurvetoQuadraticRel()
	{
		return this;
	}
}
