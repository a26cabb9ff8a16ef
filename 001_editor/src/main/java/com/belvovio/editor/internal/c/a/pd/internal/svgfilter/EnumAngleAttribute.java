package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedAngle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.converters.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.services.ConverterKey;
import com.belvovio.editor.internal.c.a.pd.internal.services.ConverterProvider;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * A class for type resolving for enum attributes.
 */
public abstract class EnumAngleAttribute extends PairedAttribute
{
	/**
	 * Shared by every subclass because it is static; lookups in this class go through
	 * getEnumValues instead.
	 */
	protected static Dictionary2<String, Integer> enumValues;

	/**
	 * Initializes a new instance of the {@link EnumAngleAttribute} class.
	 * 
	 * @param element        An SVG element
	 * @param attributeName  A name of attribute
	 * @param defaultValue   A default angle value
	 * @param attributeIndex A index of attribute
	 */
	public EnumAngleAttribute(SVGElement element, String attributeName,
			String defaultValue, int attributeIndex)
	{
		super(element, attributeName, defaultValue, attributeIndex);
	}

	/**
	 * Initializes a new instance of the {@link EnumAngleAttribute} class.
	 * 
	 * @param element        An SVG element
	 * @param attributeName  A name of attribute
	 * @param defaultValue   A default value
	 * @param namespace      A attribute namespace
	 * @param attributeIndex A index of attribute
	 */
	public EnumAngleAttribute(SVGElement element, String attributeName,
			String defaultValue, String namespace, int attributeIndex)
	{
		super(element, attributeName, defaultValue, namespace, attributeIndex);
	}

	/**
	 * Gets a enum values.
	 * 
	 * @return A dictionary of enum values
	 */
	protected abstract Dictionary2<String, Integer> getEnumValues();

	@Override
	protected Pair buildPair(Pair pair, ResultDelegate baseDelegate,
			ResultDelegate animDelegate)
	{
		// The first element must be the Integer keyword value and the second an SVGAngle, the same
		// order resolveAngle builds.
		return new Pair(new SVGAnimatedEnumeration((Integer) pair.getFirst(),
				baseDelegate), new SVGAnimatedAngle((SVGAngle) pair.getSecond(),
				animDelegate));
	}

	public Pair<SVGAnimatedEnumeration, SVGAnimatedAngle> resolveAngle(
			String Value)
	{
		// These defaults survive whenever a branch does not replace them: a matched keyword keeps
		// this zero angle, and a parsed angle keeps enum value 2.
		SVGAngle resolvedValue = new SVGAngle(getContext(), 0.0f, 1);
		int EnumValue = 2;
		// A DOM Error thrown anywhere below is swallowed, so the result still holds whichever
		// defaults were not yet replaced.
		try
		{
			String val = Value;
			// A null or empty value is resolved as the default value string.
			if (StringExtensions.isNullOrEmpty(val))
			{
				val = getDefaultValue();
			}
			// Keywords are tried before angle parsing, so a string that is a keyword is never
			// parsed as an angle.
			if (getEnumValues().containsKey(val))
			{
				EnumValue = getEnumValues().get_Item(val);
			}
			else
			{
				ValueConverter resolver = getContext()
						.getService(ConverterProvider.class)
						.getConverter(ConverterKey.forType(SVGAngle.class));
				try
				{
					String str = val;

					if (str == null)
					{
						str = getDefaultValue();
					}

					resolvedValue = (SVGAngle) resolver.convert(getContext(), str);
				}
				catch (RuntimeException exception)
				{
					// A RuntimeException from parsing retries with the default string. A failure
					// on this retry is not caught by the inner handler.
					resolvedValue = (SVGAngle) resolver.convert(getContext(), getDefaultValue());
				}
			}
		}
		catch (Error error)
		{
			// ignore wrong values.
		}
		return createPair(new Pair<Integer, SVGAngle>(EnumValue,
				resolvedValue));
	}

	/**
	 * Gets a resolved value of the attribute.
	 * 
	 * @param source A source string to resolve
	 * @return The resolved attribute value
	 */
	@Override
	public Object getAnimatedValue(String source)
	{
		// Returns the enumeration and angle pair, not a single value.
		return resolveAngle(source);
	}
}
