/*
 * Describes max-height: none is its only keyword and also its default. resolve adds a check after
 * the superclass has parsed a term, rejecting negative lengths and plain numbers with an
 * invalid-value error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class MaxHeightProperty extends LookupNumericResolver {
    /**
     * The table holds only none; length and number values come from super.resolve, as the checks
     * in resolve show.
     */
    private static KeywordMap<CssValue> noneKeywords = new KeywordMap<CssValue>();

    static {
        noneKeywords.put("none", CssConstants.Values.keywordNone);

    }

    @Override
    public String getName() {
        return "max-height";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.MAX_HEIGHT;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.keywordNone;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return noneKeywords;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        CssValue value = super.resolve(term, resolver);
        // asType gives null when the result is not a CssDimension, which skips the check. The sign
        // is read in the value's own unit, so -5px fails while 0 passes. Dimensions that are
        // neither CssLength nor NumericValue are not checked.
        CssDimension dimension = TypeHelper.<CssDimension>asType(value, CssDimension.class);
        if (dimension != null &&
                (TypeHelper.is(dimension, CssLength.class) ||
                        TypeHelper.is(dimension, NumericValue.class)) &&
                dimension.getValue(dimension.getUnitType()) < 0)
            throw ErrorFactory.invalidPropertyValue(dimension.toText());
        return value;
    }

}
