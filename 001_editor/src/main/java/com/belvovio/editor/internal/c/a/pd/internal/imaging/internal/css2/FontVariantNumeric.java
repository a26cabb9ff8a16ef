/*
 * Parses the font-variant-numeric property by keyword lookup. The inherited CssValueParser
 * performs resolution; this class supplies the property name, its PropertyId, the default normal,
 * and a static table of nine keywords. The keywords cover figure style, figure spacing, fraction
 * form, ordinal and slashed zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class FontVariantNumeric extends CssValueParser {
    /**
     * Static and shared by all instances; assigned by the static block below before any lookup
     * uses it.
     */
    private static KeywordMap<CssValue> keywords;

    @Override
    public String getName() {
        return "font-variant-numeric";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.FONT_VARIANT_NUMERIC;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    /**
     * Same constant as the "normal" entry below, so defaulting and explicit normal produce one
     * instance.
     */
    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    static {
        // Nine entries; keys are matched in their lowercase hyphenated form, and each maps to its
        // own constant.
        keywords = new KeywordMap<>();
        keywords.put("normal", CssConstants.Values.keywordNormal);
        keywords.put("lining-nums", CssConstants.Values.liningNums);
        keywords.put("oldstyle-nums", CssConstants.Values.oldstyleNums);
        keywords.put("proportional-nums", CssConstants.Values.proportionalNums);
        keywords.put("tabular-nums", CssConstants.Values.tabularNums);
        keywords.put("diagonal-fractions", CssConstants.Values.diagonalFractions);
        keywords.put("stacked-fractions", CssConstants.Values.stackedFractions);
        keywords.put("ordinal", CssConstants.Values.ordinal);
        keywords.put("slashed-zero", CssConstants.Values.slashedZero);
    }
}
