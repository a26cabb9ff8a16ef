/*
 * Describes the pause-after property, which has a zero default and no keyword table. Resolving
 * turns a term into a numeric value chosen by the term's type code. Each of the three accepted
 * codes keeps the term's float value and pairs it with a fixed unit code; any other code raises an
 * unsupported-unit error naming that type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.OperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class PauseAfterProperty extends OperandResolver {
    @Override
    public String getName() {
        return "pause-after";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.PAUSE_AFTER;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return Values.VALUE_0;
    }

    @Override
    public CssValue resolve(CssTerm2 term, StyleResolver resolver) {
        // maps the term's type code to the matching numeric unit code
        switch (term.getType()) {
            // The number is never scaled, only tagged. For example, a type-23 term with float 1.5
            // becomes a numeric value of 1.5 under unit code 2.
            case 23:
                return new NumericValue(term.getFloatValue(), (short) 2);
            case 31:
                return new NumericValue(term.getFloatValue(), (short) 14);
            case 32:
                return new NumericValue(term.getFloatValue(), (short) 15);
            default:
                throw ErrorFactory.unsupportedUnit(term.getType());
        }
    }
}
