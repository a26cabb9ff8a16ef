/*
 * Parses the width property through the numeric resolver it extends, with auto as its only
 * registry keyword and as its default. resolve adds one check after the parent's result: a length
 * or numeric dimension below zero is rejected. Values that are not such dimensions are returned
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;

public class WidthProperty extends LookupNumericResolver {
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("auto", CssConstants.Values.keywordAuto);
    }

    @Override
    public String getName() {
        return "width";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.WIDTH;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordAuto;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm2 cssTerm2, StyleResolver styleResolver) {
        CssValue value = super.resolve(cssTerm2, styleResolver);
        // When the cast gives null, the sign check is skipped and the value is returned as the
        // parent resolved it.
        CssDimension dim = TypeHelper.tryCast(value, CssDimension.class);
        if ((dim != null) && (TypeHelper.isInstance(dim, CssLength.class) || TypeHelper.isInstance(dim, NumericValue.class))) {
            // The magnitude is read in the dimension's own unit, so the sign test needs no
            // conversion. -5px gives d = -5 and throws, while 0px gives 0 and passes.
            float d = dim.getValue(dim.getUnit());
            if (d < 0) {
                // Only the unit string is passed to the error, not the offending number.
                throw ErrorFactory.invalidPropertyValue(dim.getUnitString());
            }
        }
        return value;
    }
}
