/*
 * Parses drop-initial-value; its keyword table holds only initial, which is also the default.
 * parse keeps whatever the inherited parse returns, except that a result with code 1 must carry
 * flags 21 or 1; any other flags raise an error naming the term.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

public class DropInitialValueProperty extends PrimaryValueParser {

	@Override
	public String getName() {
		return "drop-initial-value";
	}

	@Override
	public int getIndex() {
		return 99;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public Token getDefaultValue() {
		return CssValues.Constants.initialKeyword;
	}
	
	private final static StringDictionary2<Token> keywordValues;
    static {
        keywordValues = new StringDictionary2<Token>();
        keywordValues.put("initial", CssValues.Constants.initialKeyword);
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
	
    @Override
    public Token parse(CssTerm term, StyleResolver resolver) {
        Token result = super.parse(term, resolver);
        // Only results with code 1 are checked, and they are cast to PropertyValue to read their
        // flags; results with any other code return unchanged.
        if (result.getCode() == 1) {
            if (((PropertyValue)result).getFlags() == 21) {
                return result;
            }

            // Flags 21 already returned above, so past this check only flags 1 falls through to
            // the final return.
            if (((PropertyValue)result).getFlags() != 1) {
                throw createError(term);
            }
        }

        return result;
    }

}
