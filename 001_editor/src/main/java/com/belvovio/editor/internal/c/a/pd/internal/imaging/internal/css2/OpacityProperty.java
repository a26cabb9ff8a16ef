/*
 * Resolves the opacity property from a single term and keeps the computed number within the unit
 * range. resolve accepts unit types 12, 13 and 14 and rejects the rest. resolveOrDefault
 * post-processes the parent's computed value, replacing out-of-range numbers with the shared
 * VALUE_0 and VALUE_1 constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class OpacityProperty extends NumericOperandResolver {
    @Override
    public String getName() {
        return "opacity";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.OPACITY;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.VALUE_1;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        // Unit 12 becomes the shared IDENTITY constant. Unit 13 and 14 terms become a NumericValue
        // of unit type 1, built from the integer or the float reading. Any other type throws
        // unsupportedUnit.
        switch (term.getUnitType()) {
            case 12:
                return CssConstants.Values.IDENTITY;
            case 13:
                return new NumericValue(term.getIntValue(), (short) 1);
            case 14:
                return new NumericValue(term.getFloatValue(), (short) 1);
            default:
                throw ErrorFactory.unsupportedUnit(term.getUnitType());
        }
    }

    @Override
    public CssValue resolveOrDefault(CssContext context,
                                 StyleResolver resolver, String tag,
                                 ValueContext vc, CssValue value, int pseudoClass) {
        // The cast requires the parent to return a NumericValue. Example: 1.5 yields VALUE_1, -0.2
        // yields VALUE_0 and 0.4 returns the parent's object itself; NaN fails both tests and is
        // returned unchanged.
        NumericValue result = (NumericValue) super.resolveOrDefault(context, resolver, tag, vc, value, pseudoClass);
        float fValue = result.getValue(result.getUnitType());
        // clamp to the range 0..1
        if (fValue < 0.0F) {
            return CssConstants.Values.VALUE_0;
        }
        if (fValue > 1.0F) {
            return CssConstants.Values.VALUE_1;
        }

        return result;
    }
}
