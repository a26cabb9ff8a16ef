/*
 * Describes text-orientation to the ExpressionParser base: its name, slot index 256, a flag that
 * is always true, and a mixed default taken from its own keyword set.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class TextOrientationProperty extends ExpressionParser {
    /**
     * Maps the six keywords mixed, upright, sideways-right, sideways-left, sideways and
     * use-glyph-orientation to shared constants; built once and shared by every instance.
     */
    private static final StringDictionary2<Token> keywords;

    static {
        keywords = new StringDictionary2();
        keywords.put("mixed", CssValues.Constants.mixedKeyword);
        keywords.put("upright", CssValues.Constants.uprightKeyword);
        keywords.put("sideways-right", CssValues.Constants.sidewaysRightKeyword);
        keywords.put("sideways-left", CssValues.Constants.sidewaysLeftKeyword);
        keywords.put("sideways", CssValues.Constants.sidewaysKeyword);
        keywords.put("use-glyph-orientation", CssValues.Constants.useGlyphOrientationKeyword);
    }

    @Override
    public String getName() {
        return "text-orientation";
    }

    @Override
    public int getIndex() {
        return 256;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        // The default is the very mixedKeyword constant stored in the dictionary, not a separate
        // token.
        return CssValues.Constants.mixedKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }
}
