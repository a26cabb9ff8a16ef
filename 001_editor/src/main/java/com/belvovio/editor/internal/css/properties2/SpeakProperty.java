/*
 * Declares the inherited speak property, id 230. Its expression parser accepts normal, none and
 * spell-out, with normal as the initial value.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class SpeakProperty extends ExpressionParser
{
	/**
	 * Shared map built by the static block below. getKeywords returns this same object on every
	 * call.
	 */
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	
	static
	{
		keywords.put("normal", CssValues.Constants.normalKeyword);
		keywords.put("none", CssValues.Constants.noneKeyword);
		keywords.put("spell-out", CssValues.Constants.spellOutKeyword);
	}
	
	@Override
	public String getName()
	{
		return "speak";
	}
	
	@Override
	public int getId()
	{
		return 230;
	}
	
	@Override
	public boolean isInherited()
	{
		return true;
	}
	
	@Override
	public Token getInitialValue()
	{
		return CssValues.Constants.normalKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords()
	{
		return keywords;
	}
}
