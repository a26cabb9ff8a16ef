/*
 * Declares overflow-wrap with two keywords, normal and break-word, kept in a static table returned
 * by getKeywords. normal is the default, and parsing itself is left to the ListValueParser base
 * class.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ListValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class OverflowWrap extends ListValueParser
{
    /**
     * Built once at class load and shared by all instances.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("normal", CssValues.Constants.normalKeyword);
        keywords.put("break-word", CssValues.Constants.breakWordKeyword);
    }

    @Override
    public String getName()
    {
        return "overflow-wrap";
    }

    @Override
    public int getIndex()
    {
        return 195;
    }

    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public Token getDefaultValue()
    {
        // Identical to the table's normal entry.
        return CssValues.Constants.normalKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
