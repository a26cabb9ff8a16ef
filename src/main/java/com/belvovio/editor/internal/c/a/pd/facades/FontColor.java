package com.belvovio.editor.internal.c.a.pd.facades;

/**
 * Mutable red, green and blue triple with no range checks; each component starts at 0.
 */
public final class FontColor {
    private int green = 0;
    private int red = 0;
    private int blue = 0;

    public int getGreen() {
        return green;
    }

    public void setGreen(int value) {
        green = value;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int value) {
        red = value;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int value) {
        blue = value;
    }

    // Constructor
    public FontColor(int redv, int greenv, int bluev) {
        red = redv;
        green = greenv;
        blue = bluev;
    }

    /**
     * Leaves all three components at 0.
     */
    public FontColor() {
    }
}
