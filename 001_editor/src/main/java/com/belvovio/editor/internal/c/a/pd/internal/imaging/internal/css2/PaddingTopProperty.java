/*
 * Resolves padding-top with the inherited numeric resolution, defaults to zero, and throws an
 * invalid-value error for negative lengths and plain numbers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;

public class PaddingTopProperty extends NumericOperandResolver {

    @Override
    public String getName() {
        return "padding-top";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.PADDING_TOP;
    }

    @Override
    public boolean isReference() {
        return false;
    }


    @Override
    public CssValue getDefault() {
        return CssConstants.Values.VALUE_0;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        // Validation happens only after the base resolution; a result that is not a CssDimension,
        // such as a keyword, is returned as is.
        CssValue result = super.resolve(term, resolver);
        CssDimension dimension = TypeHelper.as(result, CssDimension.class);
        // The comparison uses the value in its own unit, so there is no conversion. Zero is
        // allowed because the test is strictly negative: "-0.5em" gives -0.5 and throws. Other
        // dimension kinds are not checked.
        if (dimension != null && (TypeHelper.is(dimension, CssLength.class) || TypeHelper.is(dimension, NumericValue.class)) && dimension.getValue(dimension.getUnit()) < 0.0F) {
            // The thrown error carries the dimension's text form, so it names the exact value
            // rejected.
            throw ErrorFactory.invalidPropertyValue(dimension.toText());
        }
        return result;
    }
}
