/*
 * Wraps a numeric attribute in SVGAnimatedNumber through SimpleAttribute's hooks. createProperty
 * builds the wrapper from a Float base value and a converter, and setBaseValue writes a new Float
 * into the wrapper held by getValue(). The default string is "0" unless one is given.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.SimpleAttribute;

public class NumberAnimatedAttribute extends SimpleAttribute
{
	public NumberAnimatedAttribute(SVGElement owner, String name)
	{
		this(owner, name, "0");
	}
	
	public NumberAnimatedAttribute(SVGElement owner, String name, String defaultValue)
	{
		super(owner, name, defaultValue);
	}
	
	protected SVGAnimatedNumber createAnimatedNumber(Float baseValue, ResultDelegate<Float, Float> animationConverter)
	{
		return new SVGAnimatedNumber(baseValue, animationConverter);
	}

	protected void _setBaseNumber(Float baseValue)
	{
		((SVGAnimatedNumber)getValue()).setBaseVal(baseValue);
	}

	@Override
	protected void setBaseValue(Object value)
	{
		// The value must be a Float; any other Number type, such as Double, fails the cast.
		_setBaseNumber((Float)value);
	}

	@Override
	protected SVGAnimatedValue createProperty(Object baseValue, ResultDelegate animationConverter)
	{
		return createAnimatedNumber((Float)baseValue, animationConverter);
	}
}
