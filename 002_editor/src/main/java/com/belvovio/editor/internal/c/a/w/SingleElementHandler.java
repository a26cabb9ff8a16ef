/*
 * Run factory for exactly one element: the minimum and maximum counts are both 1, no index is
 * accepted, and the result is a FormulaNumber built from element 0 and its value.
 */
package com.belvovio.editor.internal.c.a.w;

final class SingleElementHandler extends AbstractRunFactory {
    @Override
    protected final FormulaResult createRun(RunSource source) {
        // The (int) cast truncates a fractional value toward zero, so 3.7 becomes 3.
        return FormulaNumber.create(source.getElement(0), (int) source.getElement(0).getValue());
    }

    @Override
    protected final int getMinCount() {
        return 1;
    }

    @Override
    protected final int getMaxCount() {
        return 1;
    }

    @Override
    protected final boolean acceptsIndex(int index) {
        return false;
    }
}
