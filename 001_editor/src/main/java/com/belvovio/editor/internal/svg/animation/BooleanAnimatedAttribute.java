/*
 * Wraps a boolean SVG attribute in an SVGAnimatedBoolean through SimpleAttribute's hooks.
 * createProperty builds the animated wrapper from a parsed base value and a converter.
 * setBaseValue writes a new boolean into the wrapper that getValue() already holds.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.SimpleAttribute;

public class BooleanAnimatedAttribute extends SimpleAttribute
{
	public BooleanAnimatedAttribute(SVGElement owner, String name)
	{
		// With no default given, the attribute falls back to the string "true".
		this(owner, name, "true");
	}
	
	public BooleanAnimatedAttribute(SVGElement owner, String name, String defaultValue)
	{
		super(owner, name, defaultValue);
	}
	
	protected SVGAnimatedBoolean createAnimatedBoolean(Boolean baseValue, ResultDelegate<Boolean, Boolean> animationConverter)
	{
		return new SVGAnimatedBoolean(baseValue, animationConverter);
	}

	/**
	 * Casts getValue() to SVGAnimatedBoolean, so the held value must be the wrapper built by
	 * createProperty; any other type throws ClassCastException.
	 */
	protected void _setBaseBoolean(Boolean baseValue)
	{
		((SVGAnimatedBoolean)getValue()).setBaseVal(baseValue);
	}
	
	@Override
	protected void setBaseValue(Object value)
	{
		_setBaseBoolean((Boolean)value);
	}

	@Override
	protected SVGAnimatedValue createProperty(Object baseValue, ResultDelegate animationConverter)
	{
		return createAnimatedBoolean((Boolean)baseValue, animationConverter);
	}
}
