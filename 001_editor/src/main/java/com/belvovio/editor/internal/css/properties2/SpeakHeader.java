/*
 * Parses speak-header at index 232 through the expression parser. It takes the keywords once and
 * always, with once as the default.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class SpeakHeader extends ExpressionParser {
    /**
     * Filled once in the static block with two entries, each mapping to a shared constant.
     */
    private static final StringDictionary2<Token> keywords;

    @Override
    public String getName() {
        return "speak-header";
    }

    @Override
    public int getIndex() {
        return 232;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        // The same constant stored under "once", so the default compares equal by identity to a
        // parsed "once".
        return CssValues.Constants.onceKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywordValues() {
        return keywords;
    }

    static {
        keywords = new StringDictionary2<Token>();
        keywords.put("once", CssValues.Constants.onceKeyword);
        keywords.put("always", CssValues.Constants.alwaysKeyword);
    }
}
