package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Absolute smooth quadratic Bezier segment: the control point mirrors the previous one.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegCurvetoQuadraticSmoothAbs")
public class SVGPathSegCurvetoQuadraticSmoothAbs extends SVGPathSegPoint
{

	public SVGPathSegCurvetoQuadraticSmoothAbs(float x, float y)
	{
		super(18, "T", x, y);
	}

	@Override
	public Object deepClone()
	{
		return new SVGPathSegCurvetoQuadraticSmoothAbs(getX(), getY());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegCurvetoQuadraticSmoothAbs toCurvetoQuadraticSmoothAbs()
	{
		return this;
	}
}
