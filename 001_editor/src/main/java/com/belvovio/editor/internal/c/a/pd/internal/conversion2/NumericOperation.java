/*
 * Computes a binary numeric result by passing the left operand, or its number when undefined,
 * together with the right value always boxed as a Double, to ValueConverter.evaluate and
 * converting what that returns to a double.
 */
package com.belvovio.editor.internal.c.a.pd.internal.conversion2;

import com.belvovio.editor.internal.c.a.pd.internal.runtime.ObjectComparator;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class NumericOperation<T> extends ObjectComparator {
    public NumericOperation() {
        super(2, 1);
    }

    @Override
    public double compute(double leftNumber, Object left, double rightNumber, Object right) {
        // An undefined operand object falls back to its numeric counterpart.
        final double rightValue = right == ValueConverter.UNDEFINED ? rightNumber : ValueConverter.toDouble(right);
        return ValueConverter.toDouble(ValueConverter.evaluate(
                left == ValueConverter.UNDEFINED ? Double.valueOf(leftNumber) : left, Double.valueOf(rightValue)));
    }
}
