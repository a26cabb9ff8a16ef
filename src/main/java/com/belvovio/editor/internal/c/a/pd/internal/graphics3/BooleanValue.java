package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

/**
 * Holds a boolean value.
 */
public class BooleanValue implements Value {
    /**
     * The value is fixed here; there is no setter.
     */
    public BooleanValue(boolean value) {
        this.value = value;
    }

    private boolean value;

    /**
     * Gets the value of the boolean.
     */
    public boolean getValue() {
        return value;
    }
}
