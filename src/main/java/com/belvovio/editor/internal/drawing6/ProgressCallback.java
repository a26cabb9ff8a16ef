/*
 * Holds a color and a float width. The color can be replaced after construction, but the width is
 * set only by the constructor.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.c.Color;

public class ProgressCallback {

    private Color color = Color.EMPTY;
    private float width;

    public ProgressCallback(Color value, float v) {
        this.color = value;
        this.width = v;
    }

    public final Color getColor() {
        return color;
    }

    public final void setColor(Color value) {
        color = value;
    }

    public final float getWidth() {
        return width;
    }
}
