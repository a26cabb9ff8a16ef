/*
 * Describes font-variant-numeric to the shared keyword-parsing base class, giving its name,
 * property id, a NORMAL default and a static keyword dictionary. FontVariantShorthandProperty also
 * consults the dictionary to route numeric keywords out of a font-variant value.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

public class FontVariantNumericProperty extends InitialAwareParser {
    /**
     * Filled once by the static block at class load and shared by every instance.
     */
    private static KeywordMap<CssValue> numericValues = new KeywordMap<>();

    @Override
    public String getName() {
        return "font-variant-numeric";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.FONT_VARIANT_NUMERIC;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return numericValues;
    }

    static {
        numericValues.put("normal", CssConstants.Keywords.NORMAL);
        // The shorthand checks these keys after the alternates, caps, east-asian and ligatures
        // dictionaries, so a keyword shared with any of those is routed there instead.
        numericValues.put("lining-nums", CssConstants.Keywords.liningNums);
        numericValues.put("oldstyle-nums", CssConstants.Keywords.oldstyleNums);
        numericValues.put("proportional-nums", CssConstants.Keywords.proportionalNums);
        numericValues.put("tabular-nums", CssConstants.Keywords.tabularNums);
        numericValues.put("diagonal-fractions", CssConstants.Keywords.diagonalFractions);
        numericValues.put("stacked-fractions", CssConstants.Keywords.stackedFractions);
        numericValues.put("ordinal", CssConstants.Keywords.ordinalVariant);
        numericValues.put("slashed-zero", CssConstants.Keywords.slashedZero);
    }
}
