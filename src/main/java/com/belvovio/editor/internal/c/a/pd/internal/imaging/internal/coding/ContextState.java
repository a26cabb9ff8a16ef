package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding;

/**
 * Mutable int cell of the context coders (ccitt ContextCoderBase and its coders): a context value
 * that the coders pass around by reference and reset or replace in place.
 */
public class ContextState {
    private int value;

    public ContextState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
