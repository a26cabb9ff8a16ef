/*
 * Describes the top property to PrimaryValueParser: its name, slot index 262, a flag that is
 * always false, and auto as both its only keyword and its default.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class TopProperty extends PrimaryValueParser {
    /**
     * Holds only auto; built once in the static block and shared by all instances through
     * getKeywords.
     */
    private static final StringDictionary2<Token> keywords;

    static {
        keywords = new StringDictionary2();
        keywords.put("auto", CssValues.Constants.autoKeyword);
    }

    @Override
    public String getName() {
        return "top";
    }

    @Override
    public int getIndex() {
        return 262;
    }

    @Override
    public boolean isEmpty() {
        return false;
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
