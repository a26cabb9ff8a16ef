/*
 * Wraps one int as a Value; only the constructor assigns it, and getValue returns it unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

/**
 * Holds an integer value.
 */
public class IntValue implements Value, Cloneable {
    public int getValue() {
        return value;
    }

    private int value;

    public IntValue(int value) {
        this.value = value;
    }
}
