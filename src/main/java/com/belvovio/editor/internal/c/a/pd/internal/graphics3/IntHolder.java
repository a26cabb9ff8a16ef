/*
 * Wraps one int as a Value; only the constructor assigns the number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

/**
 * Holds an integer value.
 */
public class IntHolder implements Value {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
