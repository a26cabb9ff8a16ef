/*
 * Parses z-index through the numeric resolver it extends, with auto as its only registry keyword
 * and as its default. resolve then examines the parent's result. For an integer-typed value, any
 * integer but one excluded case leads to a unit test on the dimension, and a mismatched unit
 * throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;

public class ZIndexProperty extends LookupNumericResolver {
    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("auto", CssConstants.Values.keywordAuto);
    }


    @Override
    public String getName() {
        return "z-index";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.Z_INDEX;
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
        // The parent performs the lookup and parsing. Everything after this only decides whether
        // to throw, and v is returned unchanged when it passes.
        CssValue v = super.resolve(cssTerm2, styleResolver);
        // Values not reporting type 1 skip every check and are returned as they are.
        if (v.getValueType() == 1) {
            int value = ((CssIntegerValue)v).getValue();
            // The integer read from the value decides the next step: 23 skips the unit test, and
            // any other integer goes on to it.
            if (value != 23) {
                // When v is not a dimension, tryCast gives null and no error is raised.
                CssDimension dim = TypeHelper.tryCast(v, CssDimension.class);

                // Only a plain number is accepted here
                if (dim != null && dim.getUnit() != 1) {
                    // As with the width property, the error carries only the unit string.
                    throw ErrorFactory.invalidPropertyValue(dim.getUnitString());
                }
            }
        }
        return v;
    }
}
