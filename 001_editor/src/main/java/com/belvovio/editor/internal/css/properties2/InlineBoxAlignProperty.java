/*
 * Declares inline-box-align on the primary value parser base, with last as default and a static
 * table of two keywords.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class InlineBoxAlignProperty extends PrimaryValueParser {

    /**
     * Filled once at class load and returned as is by getKeywords.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    @Override
    public String getName() {
        return "inline-box-align";
    }

    @Override
    public int getIndex() {
        return 148;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.lastKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        // Here initial is registered as an ordinary keyword of this property alongside last,
        // mapped to the shared initialKeyword constant.
        keywords.add("initial", CssValues.Constants.initialKeyword);
        keywords.add("last", CssValues.Constants.lastKeyword);
    }
}
