/*
 * Declares the left property with a one-entry keyword table for auto, exposed through getKeywords,
 * and auto also serves as the default; other value forms are left to the PrimaryValueParser base
 * class.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class Left extends PrimaryValueParser
{
    /**
     * Static and shared by all instances; auto is its only entry.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("auto", CssValues.Constants.autoKeyword);
    }

    @Override
    public String getName()
    {
        return "left";
    }

    @Override
    public int getIndex()
    {
        return 150;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public Token getDefaultValue()
    {
        // Same constant as the table's auto entry.
        return CssValues.Constants.autoKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
