/*
 * Parses border-image-source at index 45 through the gradient parser, with none as its only
 * keyword and its default value.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.GradientParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BorderImageSource extends GradientParser {
    /**
     * Holds only the "none" entry and is filled in the static block before any instance can return
     * it.
     */
    private static final StringDictionary2<Token> keywords3;

    @Override
    public String getName() {
        return "border-image-source";
    }

    @Override
    public int getIndex() {
        return 45;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // Returns the same constant that the dictionary maps "none" to, so the default and a
        // written "none" compare equal by identity.
        return CssValues.Constants.noneKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywordValues() {
        return keywords3;
    }

    static {
        keywords3 = new StringDictionary2<Token>();
        keywords3.put("none", CssValues.Constants.noneKeyword);
    }

}
