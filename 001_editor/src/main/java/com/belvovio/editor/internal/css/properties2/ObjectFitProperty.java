/*
 * Defines object-fit as an ExpressionParser keyword property. getKeywords exposes a static table
 * of five keywords, fill, contain, cover, none and scale-down, each mapped to its shared CssValues
 * constant. getDefaultValue returns the fill constant. The property is identified by its name and
 * index 183, and isEmpty returns false.
 */
package com.belvovio.editor.internal.css.properties2;

public class ObjectFitProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser
{

	/**
	 * Static, so every instance shares one table, which the static initializer fills when the
	 * class loads.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> keywords = new com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token>();

	@Override
	public String getName()
	{
		return "object-fit";
	}

	@Override
	public int getIndex()
	{
		return 183;
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

	@Override
	public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
	{
		return com.belvovio.editor.internal.css.internal.values.CssValues.Constants.fillKeyword;
	}

	@Override
	public com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> getKeywords()
	{
		return keywords;
	}

	public ObjectFitProperty()
	{
	}

	/**
	 * Keys are stored in lowercase, and each maps to the constant of the same keyword.
	 */
	static
	{
		keywords.put("fill", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.fillKeyword);
		keywords.put("contain", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.containKeyword);
		keywords.put("cover", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.coverKeyword);
		keywords.put("none", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.noneKeyword);
		keywords.put("scale-down", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.scaleDownKeyword);
	}
}
