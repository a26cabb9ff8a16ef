/*
 * Pairs a double with an enabled flag; the flag starts true and the value 0, and each can change
 * without affecting the other.
 */
package com.belvovio.editor.internal.presentation;

class ValueState {
    private boolean enabled = true;
    private double value;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final double getValue() {
        return value;
    }

    public final void setValue(double value) {
        this.value = value;
    }
}
