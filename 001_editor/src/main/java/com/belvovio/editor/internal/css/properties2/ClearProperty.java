/*
 * Declares the clear property: its name, fixed index, none as default, and a static table of the
 * four keywords none, left, right and both, returned by getKeywords for the inherited expression
 * parsing.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ClearProperty extends ExpressionParser {

    /**
     * Built once when the class loads; every instance returns this same table from getKeywords.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    @Override
    public String getName() {
        return "clear";
    }

    @Override
    public int getIndex() {
        return 70;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.noneKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        keywords.add("none", CssValues.Constants.noneKeyword);
        keywords.add("left", CssValues.Constants.leftKeyword);
        keywords.add("right", CssValues.Constants.rightKeyword);
        keywords.add("both", CssValues.Constants.bothKeyword);
    }
}
