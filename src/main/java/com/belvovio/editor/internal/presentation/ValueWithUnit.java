/*
 * Pairs a double value with a unit string, both final and set once; neither argument is checked,
 * so unit may be null.
 */
package com.belvovio.editor.internal.presentation;

class ValueWithUnit {
    private final double value;
    private final String unit;

    public ValueWithUnit(double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public final double getValue() {
        return value;
    }

    public final String getUnit() {
        return unit;
    }
}
