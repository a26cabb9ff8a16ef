/*
 * Describes break-inside as a keyword property: a fixed table maps each accepted keyword string to
 * its shared constant token. The table is exposed to the ExpressionParser base class through the
 * getKeywords override, and auto is the default value.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BreakInside extends ExpressionParser
{
    /**
     * Filled once when the class loads and not changed afterwards; every instance shares this one
     * map, so getKeywords hands out the same table each time.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("auto", CssValues.Constants.autoKeyword);
        keywords.put("avoid", CssValues.Constants.avoidKeyword);
        keywords.put("always", CssValues.Constants.alwaysKeyword);
        keywords.put("page", CssValues.Constants.pageKeyword);
        keywords.put("left", CssValues.Constants.leftKeyword);
        keywords.put("right", CssValues.Constants.rightKeyword);
        keywords.put("recto", CssValues.Constants.rectoKeyword);
        keywords.put("verso", CssValues.Constants.versoKeyword);
        keywords.put("column", CssValues.Constants.columnKeyword);
        keywords.put("region", CssValues.Constants.regionKeyword);
        keywords.put("avoid-page", CssValues.Constants.avoidPageKeyword);
        keywords.put("avoid-column", CssValues.Constants.avoidColumnKeyword);
        keywords.put("avoid-region", CssValues.Constants.avoidRegionKeyword);
    }

    @Override
    public String getName()
    {
        return "break-inside";
    }

    @Override
    public int getIndex()
    {
        return 293;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public Token getDefaultValue()
    {
        // Returns the same constant that the table maps "auto" to, so the default and an explicit
        // auto are the identical token.
        return CssValues.Constants.autoKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
