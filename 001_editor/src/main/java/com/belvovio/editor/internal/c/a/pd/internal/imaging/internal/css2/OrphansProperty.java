/*
 * Resolves the orphans property, accepting unit-12 terms, mapped to IDENTITY, and unit-13 terms,
 * read as an integer NumericValue of unit type 1, with VALUE_2 as the default. Unlike opacity and
 * object-position, isReference returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.NumericOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class OrphansProperty extends NumericOperandResolver {
    @Override
    public String getName() {
        return "orphans";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.ORPHANS;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Values.VALUE_2;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver sr) {
        // A unit-14 term, which the opacity resolver reads as a float, is not handled here and
        // throws unsupportedUnit like every other unlisted type. The integer is returned as read,
        // with no range check.
        switch (term.getUnitType()) {
            case 12:
                return CssConstants.Values.IDENTITY;
            case 13:
                return new NumericValue(term.getIntValue(), (short) 1);
            default:
                throw ErrorFactory.unsupportedUnit(term.getUnitType());
        }
    }
}
