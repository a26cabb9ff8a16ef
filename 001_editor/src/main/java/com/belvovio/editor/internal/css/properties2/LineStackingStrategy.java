/*
 * Parses line-stacking-strategy at index 157 through the expression parser. It accepts four
 * keywords, with inline-line-height as the default.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class LineStackingStrategy extends ExpressionParser {
    /**
     * Filled once in the static block, mapping each of the four names to its shared constant.
     */
    private static final StringDictionary2<Token> keywords;

    @Override
    public String getName() {
        return "line-stacking-strategy";
    }

    @Override
    public int getIndex() {
        return 157;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // Returns the constant stored under "inline-line-height", so the default matches a parsed
        // value by identity.
        return CssValues.Constants.inlineLineHeightKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywordValues() {
        return keywords;
    }

    static {
        keywords = new StringDictionary2<Token>();
        keywords.put("inline-line-height", CssValues.Constants.inlineLineHeightKeyword);
        keywords.put("block-line-height", CssValues.Constants.blockLineHeightKeyword);
        keywords.put("max-height", CssValues.Constants.maxHeightKeyword);
        keywords.put("grid-height", CssValues.Constants.gridHeightKeyword);
    }
}
