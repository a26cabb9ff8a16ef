/*
 * Stands for a name that cannot be evaluated: it keeps the name for getName and toString, while
 * resolveStyle and resolveText both always throw CellUnsupportedDataException.
 */
package com.belvovio.editor.internal.presentation;

class UnsupportedNameReference implements TextResolver {
    private final String name;

    public final String getName() {
        return name;
    }

    public UnsupportedNameReference(String name) {
        this.name = name;
    }

    @Override
    public final FormulaValue resolveStyle(final ShapeOwner styles) {
        throw new CellUnsupportedDataException("Calculation of names is not supported.");
    }

    @Override
    public final String resolveText(final CellAddress cellAddress) {
        throw new CellUnsupportedDataException("Calculation of names is not supported.");
    }

    @Override
    public String toString() {
        return getName();
    }
}
