/*
 * Mutable holder of three int channels with plain accessors; nothing clamps them, so values
 * outside 0 to 255 are stored unchanged.
 */
package com.belvovio.editor.internal.pdf.model;

public final class ColorRgb extends ColorBase {
    private int red;
    private int green;
    private int blue;

    public int getRed() {
        return red;
    }

    public void setRed(int value) {
        red = value;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int value) {
        green = value;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int value) {
        blue = value;
    }
}
