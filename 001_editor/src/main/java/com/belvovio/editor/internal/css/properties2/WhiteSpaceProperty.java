/*
 * Declares the inherited white-space property, id 283, with five keywords and normal as the
 * initial value. It overrides parseValue so that a parsed initial keyword is replaced by the
 * property's own initial token.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class WhiteSpaceProperty extends ExpressionParser
{
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	
	static
	{
		keywords.put("normal", CssValues.Constants.normalKeyword);
		keywords.put("pre", CssValues.Constants.preKeyword);
		keywords.put("nowrap", CssValues.Constants.nowrapKeyword);
		keywords.put("pre-wrap", CssValues.Constants.preWrapKeyword);
		keywords.put("pre-line", CssValues.Constants.preLineKeyword);
	}
	
	@Override
	public String getName()
	{
		return "white-space";
	}
	
	@Override
	public int getId()
	{
		return 283;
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
	
	@Override
	public Token parseValue(CssTerm term, StyleResolver resolver)
	{
		// The base expression parser does the keyword matching, and only its result is
		// post-processed here.
		Token value = super.parseValue(term, resolver);
		
		// The result is compared by reference against the shared initial constant. On a match, as
		// for white-space: initial, normalKeyword is returned instead; any other result passes
		// through unchanged.
		if (value == CssValues.Constants.initialKeyword)
			return getInitialValue();
		
		return value;
	}
}
