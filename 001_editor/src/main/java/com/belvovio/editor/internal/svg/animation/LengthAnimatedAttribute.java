/*
 * Wraps a length attribute in SVGAnimatedLength. Each constructor chains to the five-argument one,
 * which passes the default string and default units to SimpleAttribute and records whether
 * negative values are allowed. parseLength hands parsing to SimpleAttribute.parseValue and clamps
 * a negative base value to 0 when nonNegative is set. setBaseValue copies a new length into the
 * held wrapper through its string form.
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGLength;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.SimpleAttribute;

public class LengthAnimatedAttribute extends SimpleAttribute
{
	/**
	 * When true, parsed lengths below zero are clamped to 0; for example "-5" gives 0 instead of
	 * -5.
	 */
	private boolean nonNegative;

	public LengthAnimatedAttribute(SVGElement owner, String name)
	{
		// The two-argument form passes default units 1, while the forms that take a default
		// string, or only nonNegative, pass units 0.
		this(owner, name, "0", 1);
	}
	
	public LengthAnimatedAttribute(SVGElement owner, String name, int defaultUnits)
	{
		this(owner, name, "0", defaultUnits);
	}
	
	public LengthAnimatedAttribute(SVGElement owner, String name, boolean nonNegative)
	{
		this(owner, name, "0", nonNegative);
	}
	
	public LengthAnimatedAttribute(SVGElement owner, String name, String defaultValue)
	{
		this(owner, name, defaultValue, false, 0);
	}
	
	public LengthAnimatedAttribute(SVGElement owner, String name, String defaultValue, int defaultUnits)
	{
		this(owner, name, defaultValue, false, defaultUnits);
	}
	
	public LengthAnimatedAttribute(SVGElement owner, String name, String defaultValue, boolean nonNegative)
	{
		this(owner, name, defaultValue, nonNegative, 0);
	}
	
	public LengthAnimatedAttribute(SVGElement owner, String name, String defaultValue, boolean nonNegative, int defaultUnits)
	{
		super(owner, name, defaultValue, defaultUnits);
		this.nonNegative = nonNegative;
	}
	
	public SVGAnimatedLength parseLength(String string)
	{
		// Calls super.parseValue because this class overrides parseValue to route here, so calling
		// the override would recurse. The result must be an SVGAnimatedLength for the cast.
		SVGAnimatedLength res = (SVGAnimatedLength)super.parseValue(string);
		if ((nonNegative) && (res.getBaseVal().getValue() < 0.0F))
			res.getBaseVal().setValue(0.0F);

		return res;
	}

	protected SVGAnimatedLength createAnimatedLength(SVGLength baseValue, ResultDelegate<SVGLength, SVGLength> animationConverter)
	{
		return new SVGAnimatedLength(baseValue, animationConverter);
	}

	/**
	 * Copies through getValueAsString and setValueAsString, so the held SVGLength is changed in
	 * place and takes on the given length's string form.
	 */
	protected void _setBaseLength(SVGLength baseValue)
	{
		((SVGAnimatedLength)getValue()).getBaseVal().setValueAsString(baseValue.getValueAsString());
	}
	
	@Override
	protected void setBaseValue(Object value)
	{
		_setBaseLength((SVGLength)value);
	}

	@Override
	protected SVGAnimatedValue createProperty(Object baseValue, ResultDelegate animationConverter)
	{
		return createAnimatedLength((SVGLength)baseValue, animationConverter);
	}
	
	@Override
	public Object parseValue(String string)
	{
		return parseLength(string);
	}
}
