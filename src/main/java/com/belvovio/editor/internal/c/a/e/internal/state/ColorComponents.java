/*
 * Stores red, green and blue as separate int fields with getters and setters; no range is
 * enforced, so each setter accepts any int, negatives included.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public final class ColorComponents extends NodeBase {
    private int red;
    private int green;
    private int blue;

    public final int getRed() {
        return red;
    }

    public final void setRed(int red) {
        this.red = red;
    }

    public final int getGreen() {
        return green;
    }

    public final void setGreen(int green) {
        this.green = green;
    }

    public final int getBlue() {
        return blue;
    }

    public final void setBlue(int blue) {
        this.blue = blue;
    }
}
