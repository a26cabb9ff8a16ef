/*
 * Handles padding-bottom. Parsing goes through NumericOperandResolver, and resolve adds a check
 * that rejects negative lengths and numbers. The padding shorthand writes its third value, after
 * filling in missing values, to this property. The default is zero.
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

public class PaddingBottomProperty extends NumericOperandResolver {
    public PaddingBottomProperty() {
    }

    @Override
    public String getName() {
        return "padding-bottom";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.PADDING_BOTTOM;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // VALUE_0 is the same zero constant that outline-width falls back to when there is no
        // outline style.
        return CssConstants.Values.VALUE_0;
    }

    @Override
    public CssValue resolve(CssTerm2 terminator, StyleResolver styleResolver) {
        // The base resolution runs first, so keyword handling and parse errors stay in
        // NumericOperandResolver. The check below only sees the value it returns.
        CssValue val = super.resolve(terminator, styleResolver);
        // TypeHelper.cast gives null for a value that is not a CssDimension, and such a value
        // skips the check and is returned as it is.
        CssDimension dimension = TypeHelper.cast(val, CssDimension.class);
        // Only CssLength and NumericValue instances are checked, each read in its own unit type.
        // For example, -4 in its unit reads -4.0 and throws an error carrying its text, while 0
        // passes. Other dimension subclasses are not range-checked here.
        if (dimension != null && (TypeHelper.isInstance(dimension, CssLength.class) || TypeHelper.isInstance(dimension, NumericValue.class)) && dimension.getFloatValue(dimension.getUnitType()) < 0.0F) {
            throw ErrorFactory.invalidPropertyValue(dimension.toText());
        } else {
            return val;
        }
    }
}
