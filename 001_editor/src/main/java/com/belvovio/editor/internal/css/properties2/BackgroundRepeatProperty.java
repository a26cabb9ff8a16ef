/*
 * Describes background-repeat to the expression parser it extends. It gives the name, id 24, that
 * it is not inherited, repeat as the initial value, and the four keywords it accepts, each mapped
 * to a shared token constant.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BackgroundRepeatProperty extends ExpressionParser
{
	/**
	 * Filled once by the static block and shared by every instance. getKeywords returns this same
	 * map each time, not a copy.
	 */
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	
	static
	{
		keywords.put("repeat", CssValues.Constants.repeatKeyword);
		keywords.put("repeat-x", CssValues.Constants.repeatXKeyword);
		keywords.put("repeat-y", CssValues.Constants.repeatYKeyword);
		keywords.put("no-repeat", CssValues.Constants.noRepeatKeyword);
	}
	
	@Override
	public String getName()
	{
		return "background-repeat";
	}
	
	@Override
	public int getId()
	{
		return 24;
	}
	
	@Override
	public boolean isInherited()
	{
		return false;
	}
	
	@Override
	public Token getInitialValue()
	{
		return CssValues.Constants.repeatKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords()
	{
		return keywords;
	}
}
