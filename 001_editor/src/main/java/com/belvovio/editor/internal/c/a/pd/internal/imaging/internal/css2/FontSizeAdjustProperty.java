/*
 * Resolves font-size-adjust terms by delegating to the LookupNumericResolver base, then rejecting
 * certain numeric results by their unit type. Its keyword registry holds only "auto", and
 * getDefault returns the same constant that "auto" maps to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Represents font-size-adjust property.
 */
public class FontSizeAdjustProperty extends LookupNumericResolver {
    /**
     * Static registry used by the base class for keyword lookup; "auto" maps to KEYWORD_NONE, so
     * it resolves to the same value as the default.
     */
    private static KeywordMap<CssValue> SIZE_ADJUST_VALUES = new KeywordMap<CssValue>();

    static {
        SIZE_ADJUST_VALUES.put("auto", CssConstants.Values.KEYWORD_NONE);
    }

    @Override
    public String getName() {
        return "font-size-adjust";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.FONT_SIZE_ADJUST;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.KEYWORD_NONE;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return SIZE_ADJUST_VALUES;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        // Only results of value type 1 are checked further. Among them, an integer value of 23 is
        // accepted directly; otherwise the value must be a NumericValue with unit type 1, or
        // resolution fails with the unit string in the error. If castTo yields null, the value is
        // returned unchanged.
        CssValue value = super.resolve(term, resolver);
        if (value.getValueType() == 1) {
            CssIntegerValue intValue = (CssIntegerValue) value;
            if (intValue.getValue() != 23) {
                NumericValue numericValue = TypeHelper.<NumericValue>castTo(value, NumericValue.class);
                if (numericValue != null && numericValue.getUnitType() != 1)
                    throw ErrorFactory.invalidPropertyValue(numericValue.getUnitString());
            }
        }
        return value;
    }
}
