/*
 * Geometry with an int value. isValid always returns false, and copyFrom copies the base state,
 * then the value, so it requires a ValuedGeometry argument.
 */
package com.belvovio.editor.internal.shapes;

class ValuedGeometry extends Geometry {
    int value;

    int getValue() {
        return this.value;
    }

    void setValue(int value) {
        this.value = value;
    }

    @Override
    boolean isValid() {
        return false;
    }

    @Override
    void copyFrom(Geometry other) {
        super.copyFrom(other);
        this.value = ((ValuedGeometry) other).value;
    }
}
