/*
 * Declares font-variant-numeric as a keyword property. A static table maps normal and the figure,
 * spacing, fraction, ordinal and slashed-zero keywords to constant tokens, getKeywords exposes
 * that table to the base class, and normal is the default.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class FontVariantNumeric extends ExpressionParser
{
    /**
     * Filled once in the static block below and shared by every instance; nothing in this class
     * changes it after class loading.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    static
    {
        keywords.put("normal", CssValues.Constants.normalKeyword);
        keywords.put("lining-nums", CssValues.Constants.liningNumsKeyword);
        keywords.put("oldstyle-nums", CssValues.Constants.oldstyleNumsKeyword);
        keywords.put("proportional-nums", CssValues.Constants.proportionalNumsKeyword);
        keywords.put("tabular-nums", CssValues.Constants.tabularNumsKeyword);
        keywords.put("diagonal-fractions", CssValues.Constants.diagonalFractionsKeyword);
        keywords.put("stacked-fractions", CssValues.Constants.stackedFractionsKeyword);
        keywords.put("ordinal", CssValues.Constants.ordinalKeyword);
        keywords.put("slashed-zero", CssValues.Constants.slashedZeroKeyword);
    }

    @Override
    public String getName()
    {
        return "font-variant-numeric";
    }

    @Override
    public int getIndex()
    {
        return 124;
    }

    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public Token getDefaultValue()
    {
        // Returns the identical constant stored for "normal" in the table.
        return CssValues.Constants.normalKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords()
    {
        return keywords;
    }
}
