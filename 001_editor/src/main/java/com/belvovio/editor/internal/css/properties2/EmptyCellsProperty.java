/*
 * Declares empty-cells with the keywords show and hide, a default of show, and isEmpty reporting
 * true. Everything else is inherited from ExpressionParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Specifies whether or not to draw borders around table cells that have no
 * visible content.
 */
public class EmptyCellsProperty extends ExpressionParser {
	/**
	 * Static and built once. "show" maps to the very constant getDefaultValue returns, so a
	 * declared show and the default compare equal by reference.
	 */
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	static {
		keywords.put("show", CssValues.Constants.showKeyword);
		keywords.put("hide", CssValues.Constants.hideKeyword);
	}

	@Override
	public String getName() {
		return "empty-cells";
	}

	@Override
	public int getIndex() {
		return 101;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.showKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords() {
		return keywords;
	}
}
