/*
 * Declares writing-mode: its name, fixed index, horizontal-tb as default, and a static table of
 * the keywords horizontal-tb, vertical-rl and vertical-lr, read through getKeywords.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class WritingModeProperty extends ExpressionParser {

    /**
     * Filled once by the static initializer when the class loads; every instance shares and
     * returns this one table.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    @Override
    public String getName() {
        return "writing-mode";
    }

    @Override
    public int getIndex() {
        return 288;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        // This is the same constant as the horizontal-tb table entry, so default and explicit
        // values are one token.
        return CssValues.Constants.horizontalTbKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        keywords.add("horizontal-tb", CssValues.Constants.horizontalTbKeyword);
        keywords.add("vertical-rl", CssValues.Constants.verticalRlKeyword);
        keywords.add("vertical-lr", CssValues.Constants.verticalLrKeyword);
    }
}
