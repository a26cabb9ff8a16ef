package com.belvovio.editor.internal.c.a.s.internal.threading;

/**
 * A ManualResetEvent2 whose second constructor argument is always 0.
 */
public final class AscendingOrder extends ManualResetEvent2 {

    public AscendingOrder(boolean initialState) {
        super(initialState, 0);
    }
}
