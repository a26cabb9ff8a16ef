/*
 * Holds a mutable current value, read back through getEffectiveDepth, and a limit fixed at
 * construction; setCurrent stores any value without comparing it with the limit.
 */
package com.belvovio.editor.internal.presentation;

abstract class RangedValue extends ItemAction {
    public final double getEffectiveDepth() {
        return current;
    }

    public final void setCurrent(double value) {
        current = value;
    }

    private double current;

    public final double getLimit() {
        return limit;
    }

    private final double limit;

    protected RangedValue(double value, double limit) {
        current = value;
        this.limit = limit;
    }
}
