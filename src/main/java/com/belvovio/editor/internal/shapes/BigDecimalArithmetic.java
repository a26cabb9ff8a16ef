/*
 * Multiplies and divides doubles through BigDecimal, which valueOf builds from each double's
 * decimal string.
 */
package com.belvovio.editor.internal.shapes;

import java.math.BigDecimal;
import java.math.RoundingMode;

class BigDecimalArithmetic implements BinaryFunction {
    static final BigDecimalArithmetic INSTANCE = new BigDecimalArithmetic();

    @Override
    public double apply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    @Override
    public double applyInverse(double a, double b) {
        // The quotient is rounded half-even to 17 decimal places, and a zero divisor throws
        // ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 17, RoundingMode.HALF_EVEN)
                .doubleValue();
    }
}
