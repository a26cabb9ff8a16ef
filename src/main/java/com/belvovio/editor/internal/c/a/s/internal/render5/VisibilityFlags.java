/*
 * A new instance is unlocked and visible, and no setters here change that.
 */
package com.belvovio.editor.internal.c.a.s.internal.render5;

public final class VisibilityFlags {
    private boolean locked;
    private boolean visible = true;

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
