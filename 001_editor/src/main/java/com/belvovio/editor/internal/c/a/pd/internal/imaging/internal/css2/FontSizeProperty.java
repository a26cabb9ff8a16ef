/*
 * Resolves font-size values through LookupNumericResolver, with ten size keywords in its registry
 * and medium as the default. resolve turns initial into the default and rejects negative lengths
 * and numbers. resolveOrDefault rewrites two integer results into LENGTH_TYPE3 when the value
 * context reports the index as inheritable. FontShorthandProperty reads the same registry to
 * recognise size keywords inside a font shorthand.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Represents font-size property.
 */
public class FontSizeProperty extends LookupNumericResolver {
    /**
     * Includes the relative keywords larger and smaller alongside the absolute scale; the map is
     * static, so all instances and the shorthand share it.
     */
    private static KeywordMap<CssValue> SIZE_VALUES = new KeywordMap<CssValue>();

    static {
        SIZE_VALUES.put("xx-small", CssConstants.Values.KEYWORD_XX_SMALL);
        SIZE_VALUES.put("x-small", CssConstants.Values.KEYWORD_X_SMALL);
        SIZE_VALUES.put("small", CssConstants.Values.KEYWORD_SMALL);
        SIZE_VALUES.put("medium", CssConstants.Values.KEYWORD_MEDIUM);
        SIZE_VALUES.put("large", CssConstants.Values.KEYWORD_LARGE);
        SIZE_VALUES.put("x-large", CssConstants.Values.KEYWORD_X_LARGE);
        SIZE_VALUES.put("xx-large", CssConstants.Values.KEYWORD_XX_LARGE);
        SIZE_VALUES.put("xxx-large", CssConstants.Values.KEYWORD_XXX_LARGE);
        SIZE_VALUES.put("larger", CssConstants.Values.KEYWORD_LARGER);
        SIZE_VALUES.put("smaller", CssConstants.Values.KEYWORD_SMALLER);
    }

    @Override
    public String getName() {
        return "font-size";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.FONT_SIZE;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.KEYWORD_MEDIUM;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return SIZE_VALUES;
    }

    @Override
    public CssValue resolveOrDefault(CssContext context, StyleResolver resolver, String id, ValueContext valueContext, CssValue initial, int index) {
        CssValue value = super.resolveOrDefault(context, resolver, id, valueContext, initial, index);
        // In the inheritable case the base result is cast to CssIntegerValue without a check, so
        // it must be of that class or a ClassCastException follows. Integer values 2 and 3 are
        // replaced by LENGTH_TYPE3, while all other values, and every non-inheritable index, pass
        // through unchanged.
        if (valueContext.isInheritable(index)) {
            CssIntegerValue intValue = (CssIntegerValue) value;
            if (intValue.getValue() == 2 || intValue.getValue() == 3)
                return CssConstants.Values.LENGTH_TYPE3;
        }
        return value;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        CssValue value = super.resolve(term, resolver);
        // initial is compared by identity with the shared constant and answered with medium from
        // getDefault, before the sign check runs.
        if (value == CssConstants.Values.KEYWORD_INITIAL) {
            return this.getDefault();
        }

        CssDimension dimension = TypeHelper.<CssDimension>castTo(value, CssDimension.class);

        // Only dimensions that are CssLength or NumericValue are checked, using their value in
        // their own unit. A value of -1 is rejected with the unit string, while 0 passes because
        // the test is strictly below zero.
        if (dimension != null && (TypeHelper.is(dimension, CssLength.class) || TypeHelper.is(dimension, NumericValue.class)) && dimension.getValue(dimension.getUnitType()) < 0.0f) {
            throw ErrorFactory.invalidPropertyValue(dimension.getUnitString());
        }

        return value;
    }

}
