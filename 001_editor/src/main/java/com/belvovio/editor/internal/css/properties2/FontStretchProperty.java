/*
 * Declares font-stretch for the expression parser: its name, fixed index, normal as the default
 * and a table of eight width keywords. All parsing is inherited from ExpressionParser, since no
 * parse override is defined here.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FontStretchProperty extends ExpressionParser {

	@Override
	public String getName() {
		return "font-stretch";
	}

	@Override
	public int getIndex() {
		return 118;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.normalKeyword;
	}
	
	/**
	 * Built once at class load and shared by all instances; the entries run from ultra-condensed
	 * through the condensed and expanded steps to ultra-expanded.
	 */
	private final static StringDictionary2<Token> keywordValues;
    static {
        keywordValues = new StringDictionary2<Token>();
        keywordValues.put("ultra-condensed", CssValues.Constants.ultraCondensedKeyword);
        keywordValues.put("extra-condensed", CssValues.Constants.extraCondensedKeyword);
        keywordValues.put("condensed", CssValues.Constants.condensedKeyword);
        keywordValues.put("semi-condensed", CssValues.Constants.semiCondensedKeyword);
        keywordValues.put("semi-expanded", CssValues.Constants.semiExpandedKeyword);
        keywordValues.put("expanded", CssValues.Constants.expandedKeyword);
        keywordValues.put("extra-expanded", CssValues.Constants.extraExpandedKeyword);
        keywordValues.put("ultra-expanded", CssValues.Constants.ultraExpandedKeyword);
    }

    /* Public Properties */

    /**
     * Gets the keyword table.
     *
     * @return The keyword table.
     */
	@Override
	public StringDictionary2<Token> getKeywords() {
		// Returns the same static table on every call, so a change made through it would be seen
		// by every instance.
		return keywordValues;
	}
}
