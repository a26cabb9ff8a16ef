/*
 * Two float offsets under ColorBase, read and written directly, each defaulting to 0.0f.
 */
package com.belvovio.editor.internal.pdf.model;

public final class OffsetPoint extends ColorBase {
    private float offsetX;
    private float offsetY;

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float value) {
        offsetX = value;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float value) {
        offsetY = value;
    }
}
