/*
 * Parses list-style-image at index 159 through the gradient parser. "none" is its only keyword and
 * its default.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.GradientParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ListStyleImage extends GradientParser {
    /**
     * Holds only "none" and is filled in the static block before any instance can return it.
     */
    private static final StringDictionary2<Token> keywords2;

    @Override
    public String getName() {
        return "list-style-image";
    }

    @Override
    public int getIndex() {
        return 159;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        // The same constant the dictionary maps "none" to, so a default and a parsed "none"
        // compare equal by identity.
        return CssValues.Constants.noneKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywordValues() {
        return keywords2;
    }

    static {
        keywords2 = new StringDictionary2<Token>();
        keywords2.put("none", CssValues.Constants.noneKeyword);
    }
}
