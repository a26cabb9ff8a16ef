/*
 * Typed value holding a double, reported as type 7. Equality first requires super.equals and then
 * compares the doubles with NumberUtil.isEqual, and the hash code mixes the superclass hash with
 * the value's hash through XOR.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

/**
 * 8-byte floating-point value.
 */
final class DoubleValue2 extends TypedValue {
    @Override
    final int getType() {
        return 7;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        DoubleValue2 other = (DoubleValue2) obj;
        return NumberUtil.isEqual(other.value, value);
    }

    @Override
    public final int hashCode() {
        int hash = super.hashCode();
        return hash ^ HashUtil.hashOf(value);
    }

    private double value;

    final double getValue() {
        return value;
    }

    final void setValue(double value) {
        this.value = value;
    }

}
