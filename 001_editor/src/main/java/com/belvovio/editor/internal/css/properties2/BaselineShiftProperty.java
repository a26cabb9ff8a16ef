/*
 * Describes baseline-shift to the PrimaryValueParser base: its name, slot index 26, a flag that is
 * always false, a baseline default, and a dictionary mapping baseline, sub and super to shared
 * Token constants.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BaselineShiftProperty extends PrimaryValueParser {
    /**
     * Built once in the static initializer and shared by every instance, because getKeywords
     * returns this same dictionary object each time.
     */
    private static final StringDictionary2<Token> keywords;

    static {
        keywords = new StringDictionary2();
        keywords.put("baseline", CssValues.Constants.baselineKeyword);
        keywords.put("sub", CssValues.Constants.subKeyword);
        keywords.put("super", CssValues.Constants.superKeyword);
    }

    @Override
    public String getName() {
        return "baseline-shift";
    }

    @Override
    public int getIndex() {
        return 26;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.baselineKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }
}
