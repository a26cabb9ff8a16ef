/*
 * Parses a numeric attribute itself with the NumberParser registered for Float in the context's
 * ServiceContainer, rather than leaving parsing to SimpleAttribute. getAnimatedValue routes to
 * parseNumber, which wraps the result in a new SVGAnimatedNumber with createValueConverter().
 * createAnimatedValue builds a wrapper, and setBaseValue updates the one returned by
 * getRawValue().
 */
package com.belvovio.editor.internal.svg.animation;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.functions.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.SimpleAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.NumberParser;
import com.belvovio.editor.internal.c.a.pd.internal.services.ServiceContainer;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;

public class ParsedNumberAttribute extends SimpleAttribute
{
	public ParsedNumberAttribute(SVGElement owner, String name)
	{
		this(owner, name, "0");
	}
	
	public ParsedNumberAttribute(SVGElement owner, String name, String defaultValue)
	{
		super(owner, name, defaultValue);
	}
	
	public SVGAnimatedNumber parseNumber(String value)
	{
		// The parser is looked up on every call and cast to NumberParser, so the service
		// registered under the Float key must be of that type.
		NumberParser parser = (NumberParser)getContext().getService(ServiceContainer.class).get(TypeKey.of(Float.class));
		float f;
		try
		{
			// Only null is replaced by the default here; an empty string goes to the parser as it
			// is.
			if (value == null)
				value = getDefaultValue();
			f = parser.parse(getContext(), value, 2);
		}
		catch (RuntimeException exc)
		{
			// fall back to the default value when the given one cannot be parsed
			f = parser.parseDefault(getContext(), getDefaultValue());
		}

		// Built directly rather than through createAnimatedNumber, so overriding
		// createAnimatedNumber does not change parsed values.
		return new SVGAnimatedNumber(f, createValueConverter());
	}

	protected SVGAnimatedNumber createAnimatedNumber(Float baseValue, ValueConverter<Float, Float> animationConverter)
	{
		return new SVGAnimatedNumber(baseValue, animationConverter);
	}

	protected void _setBaseNumber(Float baseValue)
	{
		((SVGAnimatedNumber)getRawValue()).setBaseVal(baseValue);
	}

	@Override
	protected void setBaseValue(Object value)
	{
		_setBaseNumber((Float)value);
	}

	@Override
	protected SVGAnimatedValue createAnimatedValue(Object baseValue, ValueConverter animationConverter)
	{
		return createAnimatedNumber((Float)baseValue, animationConverter);
	}

	@Override
	public Object getAnimatedValue(String string)
	{
		return parseNumber(string);
	}
}
