/*
 * Resolves the stress value through the NumericOperandResolver base, without any keyword map, and
 * defaults to the VALUE_50 constant. resolve lets the base class parse the term, then, when the
 * result's value type is 1, casts it to a CssDimension and rejects any unit type other than 1
 * through ErrorFactory.invalidPropertyValue. Results of other value types are returned unchecked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.CssDimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves the *stress* CSS rule.
 */
public class StressProperty extends NumericOperandResolver {
    @Override
    public String getName() {
        return "stress";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.STRESS;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.VALUE_50;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        CssValue value = super.resolve(term, resolver);
        // Only results of value type 1 are checked; any other type is returned as is.
        if (value.getValueType() == 1) {
            // The cast relies on every value of type 1 being a CssDimension.
            CssDimension dimension = (CssDimension)value;
            if (dimension.getUnitType() != 1) {
                // The error message carries the unit text, so the rejected unit appears in the
                // report.
                throw ErrorFactory.invalidPropertyValue(dimension.getUnitString());
            }
        }
        return value;
    }
}
