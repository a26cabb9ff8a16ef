/*
 * Describes the height property, with auto as its default and its only keyword. A term is first
 * resolved through the inherited numeric lookup, and negative sizes are then rejected. A resolved
 * length or plain numeric value below zero raises an invalid-value error carrying its text; any
 * other result is returned unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class HeightProperty extends LookupNumericResolver {
    /**
     * Filled once by the static block; this field initializer runs first because static
     * initializers execute in the order written.
     */
    private static KeywordMap<CssValue> keywordValues = new KeywordMap();

    @Override
    public String getName() {
        return "height";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.HEIGHT;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Values.keywordAuto;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywordValues;
    }

    static {
        keywordValues.put("auto", Values.keywordAuto);
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        CssValue value = super.resolve(term, resolver);
        CssDimension dim = TypeHelper.cast(value, CssDimension.class);
        // The sign is read in the dimension's own unit, so no conversion is needed. Zero passes
        // because the comparison is strict, while a value such as -5 in any length unit is
        // refused.
        if (dim != null && ((TypeHelper.isInstance(dim, CssLength.class) || TypeHelper.isInstance(dim,
                NumericValue.class)) && dim.getValue(dim.getType()) < 0)) {
            throw ErrorFactory.invalidPropertyValue(dim.toText());
        }
        return value;
    }
}
