package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Absolute quadratic Bezier segment with control point (x1, y1).
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegCurvetoQuadraticAbs")
public class SVGPathSegCurvetoQuadraticAbs extends SVGPathSegCurvetoQuadratic
{

	public SVGPathSegCurvetoQuadraticAbs(float x, float y, float x1, float y1)
	{
		super(8, "Q", x, y, x1, y1);
	}

	@Override
	public Object deepClone()
	{
		return new SVGPathSegCurvetoQuadraticAbs(getX(), getY(), getX1(), getY1());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegCurvetoQuadraticAbs toCurvetoQuadraticAbs()
	{
		return this;
	}
}
