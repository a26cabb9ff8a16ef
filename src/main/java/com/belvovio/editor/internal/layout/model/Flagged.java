/*
 * Holds a float weight and a boolean enabled switch, which default to 0 and false until they are
 * set.
 */
package com.belvovio.editor.internal.layout.model;

public class Flagged extends BaseRecord {

    private float weight;
    private boolean enabled;

    public final float getWeight() {
        return this.weight;
    }

    public final void setWeight(float value) {
        this.weight = value;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

}
