/*
 * Stands in for a resolved value that is an error: resolving text and toString both return the
 * stored message, while resolveStyle throws a LocalException carrying it.
 */
package com.belvovio.editor.internal.presentation;

class ErrorValue implements TextResolver {
    private final String message;

    public final String getMessage() {
        return this.message;
    }

    public ErrorValue(String message) {
        this.message = message;
    }

    @Override
    public final FormulaValue resolveStyle(ShapeOwner layout) {
        throw new LocalException(getMessage());
    }

    @Override
    public final String resolveText(CellAddress cell) {
        return toString();
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
