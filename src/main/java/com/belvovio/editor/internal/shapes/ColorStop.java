/*
 * Mutable holder for a colour and a float position, with no range checks; they stay null and 0
 * until set.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class ColorStop {
    private Color color;

    public Color getColor() {
        return color;
    }

    public void setColor(Color value) {
        color = value;
    }

    private float position;

    public float getPosition() {
        return position;
    }

    public void setPosition(float value) {
        position = value;
    }
}
