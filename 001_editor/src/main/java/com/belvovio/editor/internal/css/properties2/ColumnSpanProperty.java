/*
 * Declares the non-inherited column-span property, id 81. Its expression parser accepts the
 * keywords none and all, with none as the initial value.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ColumnSpanProperty extends ExpressionParser
{
	/**
	 * Built once when the class loads and returned by getKeywords. The initial value none is one
	 * of the tokens held here.
	 */
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	
	static
	{
		keywords.put("none", CssValues.Constants.noneKeyword);
		keywords.put("all", CssValues.Constants.allKeyword);
	}
	
	@Override
	public String getName()
	{
		return "column-span";
	}
	
	@Override
	public int getId()
	{
		return 81;
	}
	
	@Override
	public boolean isInherited()
	{
		return false;
	}
	
	@Override
	public Token getInitialValue()
	{
		return CssValues.Constants.noneKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords()
	{
		return keywords;
	}
}
