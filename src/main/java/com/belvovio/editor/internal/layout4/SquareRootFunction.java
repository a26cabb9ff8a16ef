/*
 * Square root of the input's magnitude, so -9 and 9 both give 3.
 */
package com.belvovio.editor.internal.layout4;

final class SquareRootFunction implements ScaleFunction {
    @Override
    public final double evaluate(double input) {
        return Math.sqrt(Math.abs(input));
    }
}
