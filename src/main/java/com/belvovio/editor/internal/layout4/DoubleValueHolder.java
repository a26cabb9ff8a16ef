/*
 * A mutable holder for one double; copy returns a separate holder with the same value through
 * Object.clone.
 */
package com.belvovio.editor.internal.layout4;

final class DoubleValueHolder implements Cloneable {
    private double value;

    // Methods
	final DoubleValueHolder copy() {
        return (DoubleValueHolder)memberwiseClone();
    }

    final double getValue() {
        return this.value;
    }

	final void setValue(double value) {
        this.value = value;
    }

    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; it is rethrown unchecked so
            // copy need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
