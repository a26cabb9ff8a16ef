/*
 * Pairs the array-context flag handed to BaseState with a CompatState fixed at construction and
 * exposed read-only.
 */
package com.belvovio.editor.internal.cmap;

class CompatStateHolder extends BaseState {
    private final CompatState state;

    protected CompatStateHolder(boolean isArrayContext, CompatState state) {
        super(isArrayContext);
        this.state = state;
    }

    public final CompatState getState() {
        return this.state;
    }
}
