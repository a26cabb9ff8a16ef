/*
 * Wraps a string literal as a text resolver: style resolution hands back the raw value in a
 * FormulaValue, while text resolution returns it in double quotes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class QuotedString implements TextResolver {
    private final String value;

    public final String getValue() {
        return value;
    }

    public QuotedString(String val) {
        this.value = val;
    }

    @Override
    public final FormulaValue resolveStyle(ShapeOwner styleOwner) {
        return new FormulaValue(getValue());
    }

    @Override
    public final String resolveText(CellAddress cellAddress) {
        return toString();
    }

    @Override
    public String toString() {
        // The value abc becomes "abc"; quotes inside the value are left as they are.
        return StringHelper.format("\"{0}\"", new Object[]{getValue()});
    }
}
