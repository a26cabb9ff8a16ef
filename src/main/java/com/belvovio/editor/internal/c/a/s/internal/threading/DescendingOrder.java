package com.belvovio.editor.internal.c.a.s.internal.threading;

/**
 * A ManualResetEvent2 whose second constructor argument is always 1.
 */
public final class DescendingOrder extends ManualResetEvent2 {

    public DescendingOrder(boolean initialState) {
        super(initialState, 1);
    }
}
