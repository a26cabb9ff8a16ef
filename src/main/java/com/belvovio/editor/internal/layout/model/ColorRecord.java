/*
 * Leaf holding three int colour channels: red, green and blue. Setters store any int unchanged,
 * with no clamping to a byte range, and all three start at zero.
 */
package com.belvovio.editor.internal.layout.model;

public final class ColorRecord extends Leaf {
    public ColorRecord() {
    }

    private int red;
    private int green;
    private int blue;

    public final int getRed() {
        return red;
    }

    public final void setRed(int value) {
        red = value;
    }

    public final int getGreen() {
        return green;
    }

    public final void setGreen(int value) {
        green = value;
    }

    public final int getBlue() {
        return blue;
    }

    public final void setBlue(int value) {
        blue = value;
    }
}
