package com.belvovio.editor.internal.layout4;

/**
 * Contract for combining two double operands into one double result.
 */
interface BinaryDoubleOperator {
    double apply(double a, double b);
}
