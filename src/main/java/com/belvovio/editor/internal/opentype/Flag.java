/*
 * Immutable on/off value. The no-argument constructor gives false.
 */
package com.belvovio.editor.internal.opentype;

public class Flag {

    private boolean enabled;

    public Flag() {
        this.enabled = false;
    }

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
