/*
 * Stores horizontal and vertical float scale factors plus integer flags; the setters assign
 * directly, so zero, negative or NaN scales are kept as given.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class ScalePoint extends ModelElement {
    private float scaleX;
    private float scaleY;
    private int flags;

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }
}
