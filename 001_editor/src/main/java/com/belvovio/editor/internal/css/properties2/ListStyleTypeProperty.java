/*
 * Declares list-style-type, id 161, an inherited property read by the expression parser. It has a
 * fixed table of fifteen marker keywords and disc as the initial value.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ListStyleTypeProperty extends ExpressionParser
{
	/**
	 * Filled once in the static block and shared by all instances. The alpha and latin spellings
	 * are separate entries, each with its own token.
	 */
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	
	static
	{
		keywords.put("disc", CssValues.Constants.discKeyword);
		keywords.put("circle", CssValues.Constants.circleKeyword);
		keywords.put("square", CssValues.Constants.squareKeyword);
		keywords.put("decimal", CssValues.Constants.decimalKeyword);
		keywords.put("decimal-leading-zero", CssValues.Constants.decimalLeadingZeroKeyword);
		keywords.put("lower-roman", CssValues.Constants.lowerRomanKeyword);
		keywords.put("upper-roman", CssValues.Constants.upperRomanKeyword);
		keywords.put("lower-greek", CssValues.Constants.lowerGreekKeyword);
		keywords.put("lower-latin", CssValues.Constants.lowerLatinKeyword);
		keywords.put("upper-latin", CssValues.Constants.upperLatinKeyword);
		keywords.put("armenian", CssValues.Constants.armenianKeyword);
		keywords.put("georgian", CssValues.Constants.georgianKeyword);
		keywords.put("lower-alpha", CssValues.Constants.lowerAlphaKeyword);
		keywords.put("upper-alpha", CssValues.Constants.upperAlphaKeyword);
		// none sits in the same table as the marker styles, so it is matched like any other
		// keyword.
		keywords.put("none", CssValues.Constants.noneKeyword);
	}
	
	@Override
	public String getName()
	{
		return "list-style-type";
	}
	
	@Override
	public int getId()
	{
		return 161;
	}
	
	@Override
	public boolean isInherited()
	{
		return true;
	}
	
	@Override
	public Token getInitialValue()
	{
		// The initial value disc is also a key in the table above.
		return CssValues.Constants.discKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords()
	{
		return keywords;
	}
}
