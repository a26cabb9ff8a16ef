/*
 * Holds float x and y scale factors and an integer rotation for a layout element; both scales can
 * be read and written, while rotation can only be set.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class Transform extends LayoutElement {
    private float scaleX;
    private float scaleY;

    private int rotation;

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float value) {
        scaleX = value;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float value) {
        scaleY = value;
    }

    /**
     * Any int is stored with no range check.
     */
    public final void setRotation(int value) {
        rotation = value;
    }
}
