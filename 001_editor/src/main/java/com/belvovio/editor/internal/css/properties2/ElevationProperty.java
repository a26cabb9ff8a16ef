/*
 * Declares the elevation property, with five keywords (below, level, above, higher, lower), a
 * default of level, and isEmpty reporting true. The value lookup itself is inherited from
 * LookupValueParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.LookupValueParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Elevation
 * Specifies the elevation of a spoken sound, that is, the vertical angle from
 * which it will seem to come.
 */
public class ElevationProperty extends LookupValueParser {
	/**
	 * One static table for all instances, built in the static block before first use. Each
	 * lower-case name maps to a shared constant, and "level" maps to the very object used as the
	 * default.
	 */
	private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();
	static {
		keywords.put("below", CssValues.Constants.belowKeyword);
		keywords.put("level", CssValues.Constants.levelKeyword);
		keywords.put("above", CssValues.Constants.aboveKeyword);
		keywords.put("higher", CssValues.Constants.higherKeyword);
		keywords.put("lower", CssValues.Constants.lowerKeyword);
	}

	@Override
	public String getName() {
		return "elevation";
	}

	@Override
	public int getIndex() {
		return 100;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.levelKeyword;
	}

	@Override
	public StringDictionary2<Token> getKeywords() {
		return keywords;
	}
}
