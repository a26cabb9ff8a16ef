/*
 * Color value with an opacity float and a visibility flag. Both are stored unchecked, and they
 * start at 0 and false until set.
 */
package com.belvovio.editor.internal.pdf.model;

public final class OpacityFlag extends ColorBase {

    private float opacity;
    private boolean visible;

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
