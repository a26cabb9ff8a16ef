/*
 * Immutable float value with a flag that marks it as rounded; both are fixed by a constructor
 * because the setters are private.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values2;

public class FloatValue {

    private float value;

    private boolean rounded;

    public FloatValue(float value) {
        // Values built with this constructor are never marked rounded.
        this(value, false);
    }

    public FloatValue(float value, boolean rounded) {
        this.setValue(value);
        this.setRounded(rounded);
    }

    public float getValue() {
        return this.value;
    }

    private void setValue(float value) {
        this.value = value;
    }

    public boolean isRounded() {
        return this.rounded;
    }

    private void setRounded(boolean rounded) {
        this.rounded = rounded;
    }
}
