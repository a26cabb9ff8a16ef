/*
 * Declares the bottom property, whose only keyword is auto and whose default is that same auto
 * constant. Parsing is not overridden, so it is left to PrimaryValueParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Bottom
 * Offsets a positioned element from the bottom of its container.
 */
public class BottomProperty extends PrimaryValueParser {
	/**
	 * Static and shared across instances. "auto" maps to the same instance getDefaultValue
	 * returns, so identity checks treat the two alike.
	 */
	private final static StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	static {
		keywords.put("auto", CssValues.Constants.autoKeyword);
	}

	@Override
	public String getName() {
		return "bottom";
	}

	@Override
	public int getIndex() {
		return 65;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.autoKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords() {
		return keywords;
	}
}
