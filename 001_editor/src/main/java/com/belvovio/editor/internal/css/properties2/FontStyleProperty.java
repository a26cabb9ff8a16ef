/*
 * Parses font-style with the inherited expression parser over a three-keyword table: normal,
 * italic and oblique. parse adds one step: a result that is the shared initial constant is
 * replaced by getDefaultValue, so "initial" comes back as normal.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;

public class FontStyleProperty extends ExpressionParser {

	@Override
	public String getName() {
		return "font-style";
	}

	@Override
	public int getIndex() {
		return 119;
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
	 * Static table built once at load and shared by every instance; getKeywords hands out this
	 * same dictionary.
	 */
	private final static StringDictionary2<Token> keywordValues;
    static {
        keywordValues = new StringDictionary2<Token>();
        keywordValues.put("normal", CssValues.Constants.normalKeyword);
        keywordValues.put("italic", CssValues.Constants.italicKeyword);
        keywordValues.put("oblique", CssValues.Constants.obliqueKeyword);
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
        // Compared by identity, so only the shared initial constant is caught; any other result,
        // including normal itself, returns unchanged.
        if (result == CssValues.Constants.initialKeyword) {
            return this.getDefaultValue();
        }

        return result;
    }

}
