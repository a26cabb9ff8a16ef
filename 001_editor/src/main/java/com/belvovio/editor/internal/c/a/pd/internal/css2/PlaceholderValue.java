/*
 * Wraps another CSS value and always reports itself as unresolved. Its numeric accessors all
 * return zero, while the type code, raw value, text and hash come from the wrapped value. Two
 * placeholders are equal when their wrapped values are equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.units.LengthContext;

public class PlaceholderValue extends PropertyBase {
    private CssValue value;

    public PlaceholderValue(CssValue value) {
        this.value = value;
    }

    @Override
    public int getTypeCode() {
        return value.getTypeCode();
    }

    @Override
    public boolean isResolved() {
        // A constant false, so callers that check isResolved treat every placeholder as not yet
        // resolved.
        return false;
    }

    @Override
    public int intValue() {
        // The integer and double accessors return 0, with or without a length context, whatever
        // the wrapped value holds.
        return 0;
    }

    @Override
    public int intValue(LengthContext lc) {
        return 0;
    }

    @Override
    public double doubleValue() {
        return 0;
    }

    @Override
    public double doubleValue(LengthContext lc) {
        return 0;
    }

    @Override
    public String getText() {
        // Uses the wrapped value's toString, not its getText.
        return value.toString();
    }

    @Override
    public Object getRaw() {
        return value.getRaw();
    }

    @Override
    public int hashCode() {
        // Matches equals, since both depend only on the wrapped value.
        return value.hashCode();
    }

    @Override
    public boolean equals(Object rhs) {
        if (this == rhs) {
            return true;
        }
        PlaceholderValue value = TypeHelper.as(rhs,
                PlaceholderValue.class);
        if (value == null) {
            return false;
        }
        return Equality.areEqual(this.value, value.value);
    }
}
