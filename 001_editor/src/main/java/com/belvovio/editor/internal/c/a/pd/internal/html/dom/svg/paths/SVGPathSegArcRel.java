package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * Relative elliptical arc segment; the end point is an offset from the current point.
 */
@DOMObjectAttribute()
@DOMNameAttribute(name = "SVGPathSegArcRel")
public class SVGPathSegArcRel extends SVGPathSegArc
{

	public SVGPathSegArcRel(float x, float y, float r1, float r2, float angle, boolean largeArcFlag, boolean sweepFlag)
	{
		super(11, "a", x, y, r1, r2, angle, largeArcFlag, sweepFlag);
	}

	@Override
	public Object deepClone()
	{
		return new SVGPathSegArcRel(getX(), getY(), getR1(), getR2(), getAngle(), getLargeArcFlag(), getSweepFlag());
	}

	/**
	 * Returns this same instance, not a copy.
	 */
	@Override
	public SVGPathSegArcRel toArcRel()
	{
		return this;
	}
}
