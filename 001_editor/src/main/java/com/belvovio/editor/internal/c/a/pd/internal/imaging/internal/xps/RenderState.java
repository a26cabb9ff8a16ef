/*
 * Mutable per-render settings: integer X and Y scales, which stay 0 until set, and a flipped flag.
 * The Transform is created with the object and has no setter, so callers change it in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

public class RenderState {
    private int scaleX;
    private int scaleY;
    private boolean flipped;
    private Transform transform = new Transform();

    public int getScaleX() {
        return scaleX;
    }

    public void setScaleX(int value) {
        scaleX = value;
    }

    public int getScaleY() {
        return scaleY;
    }

    public void setScaleY(int value) {
        scaleY = value;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean value) {
        flipped = value;
    }

    public Transform getTransform() {
        return transform;
    }
}
