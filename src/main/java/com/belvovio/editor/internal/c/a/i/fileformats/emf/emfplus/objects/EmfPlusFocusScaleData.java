package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * The focus scales of a path gradient brush (EMF+ FocusScaleData): the count (always 2) and the
 * horizontal and vertical scale of the inner focus area, each from 0 to 1.
 */
public final class EmfPlusFocusScaleData {

    private int focusScaleCount;
    private float focusScaleX;
    private float focusScaleY;

    public int getFocusScaleCount() {
        return this.focusScaleCount;
    }

    public void setFocusScaleCount(int value) {
        this.focusScaleCount = value;
    }

    public float getFocusScaleX() {
        return this.focusScaleX;
    }

    public void setFocusScaleX(float value) {
        this.focusScaleX = value;
    }

    public float getFocusScaleY() {
        return this.focusScaleY;
    }

    public void setFocusScaleY(float value) {
        this.focusScaleY = value;
    }
}
