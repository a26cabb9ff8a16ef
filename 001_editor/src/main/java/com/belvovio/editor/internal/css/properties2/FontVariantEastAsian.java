/*
 * Parses font-variant-east-asian at index 122 through the expression parser. A static dictionary
 * of ten keywords maps each written name to its shared constant token, and normal is the default.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FontVariantEastAsian extends ExpressionParser {
    /**
     * Filled once in the static block; the keys are the exact lowercase names written below, each
     * mapping to one constant.
     */
    private static final StringDictionary2<Token> keywords;

    @Override
    public String getName() {
        return "font-variant-east-asian";
    }

    @Override
    public int getIndex() {
        return 122;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        // The default is the same constant stored under "normal", so a computed default and a
        // parsed "normal" are the identical object.
        return CssValues.Constants.normalKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywordValues() {
        return keywords;
    }

    static {
        keywords = new StringDictionary2<Token>();
        // The ten entries cover normal, the four jis variants, simplified, traditional, the two
        // width forms and ruby.
        keywords.put("normal", CssValues.Constants.normalKeyword);
        keywords.put("jis78", CssValues.Constants.jis78Keyword);
        keywords.put("jis83", CssValues.Constants.jis83Keyword);
        keywords.put("jis90", CssValues.Constants.jis90Keyword);
        keywords.put("jis04", CssValues.Constants.jis04Keyword);
        keywords.put("simplified", CssValues.Constants.simplifiedKeyword);
        keywords.put("traditional", CssValues.Constants.traditionalKeyword);
        keywords.put("full-width", CssValues.Constants.fullWidthKeyword);
        keywords.put("proportional-width", CssValues.Constants.proportionalWidthKeyword);
        keywords.put("ruby", CssValues.Constants.rubyKeyword);
    }
}
