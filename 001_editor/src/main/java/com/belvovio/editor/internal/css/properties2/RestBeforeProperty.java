/*
 * Defines rest-before as a ValueParser with six keywords, none, x-weak, weak, medium, strong and
 * x-strong, each bound to its shared CssValues constant. The default is the none constant. The
 * keyword table is static and filled once when the class loads. getKeywords returns the table
 * itself, so any change made to it affects every instance.
 */
package com.belvovio.editor.internal.css.properties2;

public class RestBeforeProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ValueParser
{

	/**
	 * Shared by all instances of this class and filled only by the static initializer below.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> keywords = new com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token>();

	@Override
	public String getName()
	{
		return "rest-before";
	}

	@Override
	public int getIndex()
	{
		return 220;
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

	@Override
	public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue()
	{
		return com.belvovio.editor.internal.css.internal.values.CssValues.Constants.noneKeyword;
	}

	@Override
	public com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> getKeywords()
	{
		return keywords;
	}

	public RestBeforeProperty()
	{
	}

	/**
	 * Keys are lowercase and run from none through x-strong, each mapped to the constant of the
	 * same keyword.
	 */
	static
	{
		keywords.put("none", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.noneKeyword);
		keywords.put("x-weak", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.xWeakKeyword);
		keywords.put("weak", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.weakKeyword);
		keywords.put("medium", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.mediumKeyword);
		keywords.put("strong", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.strongKeyword);
		keywords.put("x-strong", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.xStrongKeyword);
	}
}
