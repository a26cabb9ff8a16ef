/*
 * Declares caption-side with two keywords, top and bottom, and a default of top. Parsing and
 * resolution come from ExpressionParser unchanged.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Caption-side
 * Specifies the position of the caption box with respect to the table box.
 */
public class CaptionSideProperty extends ExpressionParser {
	/**
	 * Filled once in the static block with lower-case keys. The mapped values are shared
	 * constants, so the default top is the same object that "top" parses to.
	 */
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	static {
		keywords.put("top", CssValues.Constants.topKeyword);
		keywords.put("bottom", CssValues.Constants.bottomKeyword);
	}

	@Override
	public String getName() {
		return "caption-side";
	}

	@Override
	public int getIndex() {
		return 69;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.topKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords() {
		return keywords;
	}
}
