/*
 * Wraps a fixed boolean so it can be resolved either as a style value or as text; both resolvers
 * ignore their context argument.
 */
package com.belvovio.editor.internal.presentation;

class BooleanLiteral implements TextResolver {
    private final boolean value;

    public final boolean getValue() {
        return this.value;
    }

    public BooleanLiteral(boolean value) {
        this.value = value;
    }

    @Override
    public final FormulaValue resolveStyle(ShapeOwner context) {
        return new FormulaValue(getValue());
    }

    @Override
    public final String resolveText(CellAddress context) {
        return toString();
    }

    @Override
    public String toString() {
        // Text form is upper-case TRUE or FALSE.
        return getValue() ? "TRUE" : "FALSE";
    }
}
