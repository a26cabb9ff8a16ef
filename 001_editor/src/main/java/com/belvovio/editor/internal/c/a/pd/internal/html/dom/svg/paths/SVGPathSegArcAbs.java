package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Absolute elliptical arc segment: radii r1, r2, x-axis rotation angle (degrees) and the two flags.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegArcAbs")
public class SVGPathSegArcAbs extends SVGPathSegArc
{

	public SVGPathSegArcAbs(float x, float y, float r1, float r2, float angle, boolean largeArcFlag, boolean sweepFlag)
	{
		super(10, "A", x, y, r1, r2, angle, largeArcFlag, sweepFlag);
	}

	@Override
	public Object deepClone()
	{
		return new SVGPathSegArcAbs(getX(), getY(), getR1(), getR2(), getAngle(), getLargeArcFlag(), getSweepFlag());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegArcAbs toArcAbs()
	{
		return this;
	}
}
