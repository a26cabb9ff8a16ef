/*
 * Declares the non-inherited column-count property, id 73, on top of the primary value parser. It
 * accepts the single keyword auto, which is also its initial value.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ColumnCountProperty extends PrimaryValueParser
{
	/**
	 * Only auto is listed, so no other identifier is found in this map.
	 */
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	
	static
	{
		keywords.put("auto", CssValues.Constants.autoKeyword);
	}
	
	@Override
	public String getName()
	{
		return "column-count";
	}
	
	@Override
	public int getId()
	{
		return 73;
	}
	
	@Override
	public boolean isInherited()
	{
		return false;
	}
	
	@Override
	public Token getInitialValue()
	{
		return CssValues.Constants.autoKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords()
	{
		return keywords;
	}
}
