/*
 * Two optional doubles kept as boxed values so that null marks an unset one; getters return 0 when
 * unset, and once set a value can be replaced but not cleared.
 */
package com.belvovio.editor.internal.layout4;

final class OptionalDoublePair {
    private Object firstValue;
    private Object secondValue;

    final double getFirstValue() {
        return hasFirstValue() ? (Double) firstValue : 0;
    }

    final void setFirstValue(double value) {
        firstValue = value;
    }

    final double getSecondValue() {
        return hasSecondValue() ? (Double) secondValue : 0;
    }

    final void setSecondValue(double value) {
        secondValue = value;
    }

    final boolean hasFirstValue() {
        return firstValue != null;
    }

    final boolean hasSecondValue() {
        return secondValue != null;
    }
}
