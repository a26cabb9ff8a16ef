/*
 * Fills the four FloatOperator hooks. With n = 10 and n2 = 4, computeAdd gives 6, computeSubtract
 * 8, computeMultiply 10 and computeDivide 4.
 */
package com.belvovio.editor.internal.layout4;

final class PositionRule extends FloatOperator {
    public PositionRule(final boolean flag) {
        super(flag);
    }

    @Override
    protected final float computeAdd(final float n, final float n2) {
        return n - n2;
    }

    @Override
    protected final float computeSubtract(final float n, final float n2) {
        // Only half of n2 is taken off.
        return n - n2 / 2.0f;
    }

    @Override
    protected final float computeMultiply(final float n, final float n2) {
        return n;
    }

    @Override
    protected final float computeDivide(final float n, final float n2) {
        return n2;
    }
}
