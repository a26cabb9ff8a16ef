/*
 * Describes the break-after property to the ExpressionParser base class. It provides a name, an
 * index, auto as the default, and a static table of thirteen keyword spellings mapped to shared
 * token constants. The table is filled once at class load, and every instance returns it.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BreakAfter extends ExpressionParser
{
    /**
     * The table holds page, column and region break keywords together with their avoid-forms.
     * Lookups return the shared CssValues constants, so the results can be compared by identity.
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
        return "break-after";
    }

    @Override
    public int getIndex()
    {
        return 291;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }


    @Override
    public Token getDefaultValue()
    {
        // This is the same token the "auto" entry maps to.
        return CssValues.Constants.autoKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
