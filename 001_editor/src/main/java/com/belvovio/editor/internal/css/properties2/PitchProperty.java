/*
 * Declares pitch for the named-value parser: five keywords from x-low to x-high, with medium as
 * the default, which is also one of the table's entries. No parsing logic is defined here; it all
 * comes from NamedValueParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.NamedValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class PitchProperty extends NamedValueParser {

	@Override
	public String getName() {
		return "pitch";
	}

	@Override
	public int getIndex() {
		return 212;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.mediumKeyword;
	}
	
	/**
	 * Filled once when the class loads; getKeywords returns this same instance on each call,
	 * shared by all PitchProperty objects.
	 */
	private final static StringDictionary2<Token> keywordValues;
    static {
        keywordValues = new StringDictionary2<Token>();
        keywordValues.put("x-low", CssValues.Constants.xLowKeyword);
        keywordValues.put("low", CssValues.Constants.lowKeyword);
        keywordValues.put("medium", CssValues.Constants.mediumKeyword);
        keywordValues.put("high", CssValues.Constants.highKeyword);
        keywordValues.put("x-high", CssValues.Constants.xHighKeyword);
    }

    /* Public Properties */

    /**
     * Gets the keyword table.
     *
     * @return The keyword table.
     */
	@Override
	public StringDictionary2<Token> getKeywords() {
		return keywordValues;
	}
}
