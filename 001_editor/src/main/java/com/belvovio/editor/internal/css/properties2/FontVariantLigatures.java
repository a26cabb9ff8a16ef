/*
 * Declares font-variant-ligatures as a keyword property. It accepts normal, none and the paired on
 * and off forms of common, discretionary, historical and contextual ligatures, exposes the table
 * through getKeywords, and uses normal as the default.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FontVariantLigatures extends ExpressionParser
{
    /**
     * Built once in the static block at class load and shared by all instances; each keyword
     * string maps to its own constant token.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("normal", CssValues.Constants.normalKeyword);
        keywords.put("none", CssValues.Constants.noneKeyword);
        keywords.put("common-ligatures", CssValues.Constants.commonLigaturesKeyword);
        keywords.put("no-common-ligatures", CssValues.Constants.noCommonLigaturesKeyword);
        keywords.put("discretionary-ligatures", CssValues.Constants.discretionaryLigaturesKeyword);
        keywords.put("no-discretionary-ligatures", CssValues.Constants.noDiscretionaryLigaturesKeyword);
        keywords.put("historical-ligatures", CssValues.Constants.historicalLigaturesKeyword);
        keywords.put("no-historical-ligatures", CssValues.Constants.noHistoricalLigaturesKeyword);
        keywords.put("contextual", CssValues.Constants.contextualKeyword);
        keywords.put("no-contextual", CssValues.Constants.noContextualKeyword);
    }

    @Override
    public String getName()
    {
        return "font-variant-ligatures";
    }

    @Override
    public int getIndex()
    {
        return 123;
    }

    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public Token getDefaultValue()
    {
        // Same constant that the "normal" entry maps to, so the default equals an explicit normal.
        return CssValues.Constants.normalKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
