/*
 * Holds one angle number and a unit code as mutable fields. getAngle and getValueObject build a
 * fresh SVGAngle from the current pair on each call, so later setter calls affect only angles
 * created afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgvalues;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.l35f.ValueBase;

/**
 * Stores an angle value and its unit type, and creates an SVGAngle from them
 * via getAngle().
 */
public class AngleValue extends ValueBase
{

	private float value;

	/**
	 * Unit code used when setUnit is never called.
	 */
	private int unit = 1;

	public AngleValue(IBrowsingContext ownerDocument)
	{
		super(ownerDocument);
	}

	public void setValue(float value)
	{
		this.value = value;
	}

	public void setUnit(int unit)
	{
		this.unit = unit;
	}

	public void scaleByPowerOfTen(long exponent)
	{
		// Multiplies in place and compounds across calls: 1.5 with exponent 2 becomes 150, and
		// then exponent -1 gives 15.
		this.value *= (float) MathUtil.pow(10.0, exponent);
	}

	public SVGAngle getAngle()
	{
		return new SVGAngle(getContext(), value, unit);
	}

	@Override
	public Object getValueObject()
	{
		return getAngle();
	}
}
