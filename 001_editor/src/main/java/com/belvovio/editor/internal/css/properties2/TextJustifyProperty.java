/*
 * Declares text-justify as a keyword-only property: its table maps auto, none, inter-word and
 * distribute to shared keyword constants, and the default is auto. Parsing behaviour comes from
 * the parent class, with getKeywords supplying this table.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class TextJustifyProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser {
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>(); static {
        keywords.put("auto", CssValues.Constants.autoKeyword);
        keywords.put("none", CssValues.Constants.noneKeyword);
        keywords.put("inter-word", CssValues.Constants.interWordKeyword);
        keywords.put("distribute", CssValues.Constants.distributeKeyword);
    }

    @Override
    public String getName() {
        return "text-justify";
    }

    @Override
    public int getIndex() {
        return 255;
    }

    /**
     * Unlike most properties in this package, this one reports true from isEmpty.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.autoKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }
}
