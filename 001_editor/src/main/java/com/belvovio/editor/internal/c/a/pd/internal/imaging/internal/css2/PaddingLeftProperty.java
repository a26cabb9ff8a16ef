/*
 * Handles padding-left. It uses the same NumericOperandResolver parsing and the same
 * non-negativity check as padding-bottom, and takes the fourth side of the expanded padding
 * shorthand. The default is zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class PaddingLeftProperty extends NumericOperandResolver {
    public PaddingLeftProperty() {
    }

    @Override
    public String getName() {
        return "padding-left";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.PADDING_LEFT;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // The zero constant is shared with the other padding sides and returned as this property's
        // default.
        return CssConstants.Values.VALUE_0;
    }

    @Override
    public CssValue resolve(CssTerm2 terminator, StyleResolver styleResolver) {
        // Whatever the base resolver returns, keyword or number, reaches the check below
        // unchanged.
        CssValue val = super.resolve(terminator, styleResolver);
        // A null cast result means the value is not a dimension. Such a value falls through to the
        // return without any range check.
        CssDimension dimension = TypeHelper.cast(val, CssDimension.class);
        // Lengths and plain numbers must be zero or more in their own unit. A value reading -1.5
        // throws with its text, while 0.0 is accepted. Other dimension types are returned without
        // a check.
        if (dimension != null && (TypeHelper.isInstance(dimension, CssLength.class) || TypeHelper.isInstance(dimension, NumericValue.class)) && dimension.getFloatValue(dimension.getUnitType()) < 0.0F) {
            throw ErrorFactory.invalidPropertyValue(dimension.toText());
        } else {
            return val;
        }
    }
}
