/*
 * Declares target-position as a keyword property accepting above, behind, front and back. These
 * are mapped in a static table that getKeywords exposes to the ExpressionParser base class, and
 * above is the default.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class TargetPosition extends ExpressionParser
{
    /**
     * Filled once at class load and shared by every instance.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("above", CssValues.Constants.aboveKeyword);
        keywords.put("behind", CssValues.Constants.behindKeyword);
        keywords.put("front", CssValues.Constants.frontKeyword);
        keywords.put("back", CssValues.Constants.backKeyword);
    }

    @Override
    public String getName()
    {
        return "target-position";
    }

    @Override
    public int getIndex()
    {
        return 294;
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public Token getDefaultValue()
    {
        // Same constant as the table's above entry, so the default and an explicit above are one
        // token.
        return CssValues.Constants.aboveKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
