/*
 * Defines overflow-x as an ExpressionParser keyword property. Its static table maps visible,
 * hidden, scroll and auto to their shared CssValues constants, and getDefaultValue returns the
 * visible constant. The property is identified by its name and index 196, and isEmpty returns
 * false.
 */
package com.belvovio.editor.internal.css.properties2;

public class OverflowXProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser
{

	/**
	 * Static and shared by every instance; the static initializer fills it once, and getKeywords
	 * returns it directly.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> keywords = new com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token>();

	@Override
	public String getName()
	{
		return "overflow-x";
	}

	@Override
	public int getIndex()
	{
		return 196;
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

	@Override
	public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
	{
		return com.belvovio.editor.internal.css.internal.values.CssValues.Constants.visibleKeyword;
	}

	@Override
	public com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> getKeywords()
	{
		return keywords;
	}

	public OverflowXProperty()
	{
	}

	/**
	 * Four lowercase keys are registered. A word outside these four finds no entry in this table.
	 */
	static
	{
		keywords.put("visible", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.visibleKeyword);
		keywords.put("hidden", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.hiddenKeyword);
		keywords.put("scroll", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.scrollKeyword);
		keywords.put("auto", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.autoKeyword);
	}
}
