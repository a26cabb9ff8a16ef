/*
 * Resolves one pause-before term into a numeric value, with zero as the default. resolve accepts
 * only three term types and maps each to a NumericValue that holds the term's float value with a
 * fixed unit code. Every other type is rejected.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.OperandResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;

public class PauseBeforeProperty extends OperandResolver {
    @Override
    public String getName() {
        return "pause-before";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.PAUSE_BEFORE;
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
        // The type picks the unit code: 23 gives 2, 31 gives 14 and 32 gives 15, so a type 31 term
        // with value 1.5 becomes NumericValue(1.5, 14).
        switch (term.getType()) {
            case 23:
                return new NumericValue(term.getFloatValue(), (short) 2);
            case 31:
                return new NumericValue(term.getFloatValue(), (short) 14);
            case 32:
                return new NumericValue(term.getFloatValue(), (short) 15);
            default:
                // Other types raise the unsupported-unit error carrying the term type instead of
                // returning a value.
                throw ErrorFactory.unsupportedUnit(term.getType());
        }
    }
}
