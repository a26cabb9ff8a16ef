/*
 * A FloatOperator whose four operations produce positions from a and b. Add keeps a, subtract
 * gives a + b / 2 (10 and 6 give 13), multiply gives a + b and divide gives b.
 */
package com.belvovio.editor.internal.layout4;

final class AlignmentStrategy extends FloatOperator {
    public AlignmentStrategy(boolean forward) {
        super(forward);
    }

    @Override
    protected final float computeAdd(float a, float b) {
        return a;
    }

    @Override
    protected final float computeSubtract(float a, float b) {
        return a + b / 2;
    }

    @Override
    protected final float computeMultiply(float a, float b) {
        return a + b;
    }

    @Override
    protected final float computeDivide(float a, float b) {
        return b;
    }
}
