/*
 * Describes the alignment-adjust property to the PrimaryValueParser base class through a fixed
 * name, index, default token and keyword table. The table maps twelve keyword spellings to shared
 * token constants. It is filled once when the class loads, and every instance returns that same
 * table.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class AlignmentAdjust extends PrimaryValueParser
{
    /**
     * Static and shared by all instances, so a keyword lookup yields the same constant token
     * objects as those in CssValues.Constants. Callers can then compare results by identity.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("auto", CssValues.Constants.autoKeyword);
        keywords.put("baseline", CssValues.Constants.baselineKeyword);
        keywords.put("before-edge", CssValues.Constants.beforeEdgeKeyword);
        keywords.put("text-before-edge", CssValues.Constants.textBeforeEdgeKeyword);
        keywords.put("middle", CssValues.Constants.middleKeyword);
        keywords.put("central", CssValues.Constants.centralKeyword);
        keywords.put("after-edge", CssValues.Constants.afterEdgeKeyword);
        keywords.put("text-after-edge", CssValues.Constants.textAfterEdgeKeyword);
        keywords.put("ideographic", CssValues.Constants.ideographicKeyword);
        keywords.put("alphabetic", CssValues.Constants.alphabeticKeyword);
        keywords.put("hanging", CssValues.Constants.hangingKeyword);
        keywords.put("mathematical", CssValues.Constants.mathematicalKeyword);
    }

    @Override
    public String getName()
    {
        return "alignment-adjust";
    }

    @Override
    public int getIndex()
    {
        return 3;
    }


    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public Token getDefaultValue()
    {
        // This is the same object the "auto" entry maps to, so the default and a parsed "auto"
        // compare equal by reference.
        return CssValues.Constants.autoKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
