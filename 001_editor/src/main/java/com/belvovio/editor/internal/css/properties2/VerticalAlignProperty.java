/*
 * Declares vertical-align with eight keywords and a default of baseline. parseValue is not
 * overridden, so terms are handled by PrimaryValueParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Vertical-align
 * Specifies the vertical alignment of an inline, inline-block or table-cell box.
 */
public class VerticalAlignProperty extends PrimaryValueParser {
	/**
	 * Static table built once, with each lower-case name mapped to a shared constant. Hyphenated
	 * names such as "text-top" and "text-bottom" are single keys, not two words.
	 */
	private final static StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	static {
		keywords.put("baseline", CssValues.Constants.baselineKeyword);
		keywords.put("sub", CssValues.Constants.subKeyword);
		keywords.put("super", CssValues.Constants.superKeyword);
		keywords.put("top", CssValues.Constants.topKeyword);
		keywords.put("text-top", CssValues.Constants.textTopKeyword);
		keywords.put("middle", CssValues.Constants.middleKeyword);
		keywords.put("bottom", CssValues.Constants.bottomKeyword);
		keywords.put("text-bottom", CssValues.Constants.textBottomKeyword);
	}

	@Override
	public String getName() {
		return "vertical-align";
	}

	@Override
	public int getIndex() {
		return 272;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		// The same instance the table maps "baseline" to, so an explicit baseline and the default
		// are equal by reference.
		return CssValues.Constants.baselineKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords() {
		return keywords;
	}
}
