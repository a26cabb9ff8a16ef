/*
 * Holds one double as a ComparableValue2 with key 3, and adds the value to the base class's
 * equality and hash. equals first defers to super, then compares values with NumberUtil.isEqual.
 * copy returns a clone made through Object.clone, which carries the value field over.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class DoubleValueProperty extends ComparableValue2 implements Cloneable {
    private double value;

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        DoubleValueProperty that = (DoubleValueProperty) obj;

        DoubleValueProperty tempVar = that;
        double tempVar2 = tempVar.value;
        return NumberUtil.isEqual(tempVar2, value);
    }

    @Override
    public final int hashCode() {
        // The value's hash is combined with the base hash by XOR.
        return super.hashCode() ^ HashUtil.hashDouble(value);
    }

    @Override
    final ComparableValue2 copy() {
        return (DoubleValueProperty) memberwiseClone();
    }

    @Override
    final int getKey() {
        return 3;
    }

    final double getValue() {
        return value;
    }

    final void setValue(double value) {
        this.value = value;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // The checked exception is rethrown unchecked, so copy needs no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
