/*
 * Declares rest-after, id 219, which is not inherited. The generic value parser handles it, with
 * six keywords from none to x-strong and none as the initial value.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class RestAfterProperty extends ValueParser
{
	/**
	 * Created once for the class and returned by getKeywords. After none, the five strength levels
	 * are listed from weakest to strongest.
	 */
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	
	static
	{
		keywords.put("none", CssValues.Constants.noneKeyword);
		keywords.put("x-weak", CssValues.Constants.xWeakKeyword);
		keywords.put("weak", CssValues.Constants.weakKeyword);
		keywords.put("medium", CssValues.Constants.mediumKeyword);
		keywords.put("strong", CssValues.Constants.strongKeyword);
		keywords.put("x-strong", CssValues.Constants.xStrongKeyword);
	}
	
	@Override
	public String getName()
	{
		return "rest-after";
	}
	
	@Override
	public int getId()
	{
		return 219;
	}
	
	@Override
	public boolean isInherited()
	{
		return false;
	}
	
	@Override
	public Token getInitialValue()
	{
		// This is the same none token as in the keyword table.
		return CssValues.Constants.noneKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords()
	{
		return keywords;
	}
}
