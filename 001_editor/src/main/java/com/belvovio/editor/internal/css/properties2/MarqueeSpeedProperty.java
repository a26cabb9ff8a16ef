/*
 * Declares marquee-speed with three keywords, slow, normal and fast, defaulting to normal. Parsing
 * and resolution are inherited from ExpressionParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Marquee-speed
 * Indicates how fast a scrolling content should go.
 */
public class MarqueeSpeedProperty extends ExpressionParser {
	/**
	 * Shared static table, filled once in the block below with lower-case keys.
	 */
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	static {
		keywords.put("slow", CssValues.Constants.slowKeyword);
		keywords.put("normal", CssValues.Constants.normalKeyword);
		keywords.put("fast", CssValues.Constants.fastKeyword);
	}

	@Override
	public String getName() {
		return "marquee-speed";
	}

	@Override
	public int getIndex() {
		return 171;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		// Returns the same instance the table maps "normal" to, so an explicit normal and the
		// default are indistinguishable by reference.
		return CssValues.Constants.normalKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords() {
		return keywords;
	}
}
