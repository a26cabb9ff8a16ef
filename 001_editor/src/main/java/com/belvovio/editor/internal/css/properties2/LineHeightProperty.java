/*
 * Defines line-height as a PrimaryValueParser whose only keyword is normal, which is also its
 * default. computeValue maps an initial result to that default and rejects negative lengths and
 * unit values. resolveValue replaces the base result with normal when the context's flag-four
 * check passes for the index and the result's flags equal 2. isEmpty returns true.
 */
package com.belvovio.editor.internal.css.properties2;

public class LineHeightProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser
{

	/**
	 * Shared by all instances and filled once by the static initializer; getKeywords hands out
	 * this same map.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> keywords = new com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token>();

	@Override
	public String getName()
	{
		return "line-height";
	}

	@Override
	public int getIndex()
	{
		return 153;
	}

	@Override
	public boolean isEmpty()
	{
		return true;
	}

	@Override
	public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
	{
		return com.belvovio.editor.internal.css.internal.values.CssValues.Constants.normalKeyword;
	}

	@Override
	public com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> getKeywords()
	{
		return keywords;
	}

	@Override
	public com.belvovio.editor.internal.css.internal.values.Token resolveValue(com.belvovio.editor.internal.css.internal.values.ContainerAccess container, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver, String name, com.belvovio.editor.internal.css.internal.types.StyleDeclarations context, com.belvovio.editor.internal.css.internal.values.Token value, int index)
	{
		// The base class resolves the value first; this override only adjusts the result.
		com.belvovio.editor.internal.css.internal.values.Token result = super.resolveValue(container, resolver, name, context, value, index);
		// The cast requires the base result to be a PropertyValue whenever the flag check passes.
		if (context.isFlagFour(index) && ((com.belvovio.editor.internal.css.internal.values.PropertyValue )result).getFlags() ==2)
		{
			result = com.belvovio.editor.internal.css.internal.values.CssValues.Constants.normalKeyword;
		}
		return result;
	}

	@Override
	public com.belvovio.editor.internal.css.internal.values.Token computeValue(com.belvovio.editor.internal.css.lexicalunits.CssTerm term, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver resolver)
	{
		com.belvovio.editor.internal.css.internal.values.Token value = super.computeValue(term, resolver);
		// The comparison is by identity, so only the shared initialKeyword constant is mapped to
		// the normal default.
		if (value == com.belvovio.editor.internal.css.internal.values.CssValues.Constants.initialKeyword)
		{
			return getDefaultValue();
		}
		com.belvovio.editor.internal.css.internal.types.AbstractValue abstractValue = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(value, com.belvovio.editor.internal.css.internal.types.AbstractValue.class);
		// negative lengths and unit values are rejected
		if (abstractValue	 != null && (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(abstractValue, com.belvovio.editor.internal.css.internal.types.UnitValue.class) || com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(abstractValue, com.belvovio.editor.internal.css.internal.types.CssLength.class)) && abstractValue.getAmount(abstractValue.getType()) < 0.0f)
		{
			throw com.belvovio.editor.internal.css.lexicalunits.CssValueHelper.invalidPropertyValueError(abstractValue.describe());
		}
		return value;
	}

	public LineHeightProperty()
	{
	}

	/**
	 * Registers the single lowercase key "normal" when the class loads.
	 */
	static
	{
		keywords.put("normal", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.normalKeyword);
	}
}
