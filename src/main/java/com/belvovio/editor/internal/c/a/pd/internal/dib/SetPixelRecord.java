package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record setting one pixel to a color.
 */
public class SetPixelRecord extends ImageRecord {
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int value) {
        color = value;
    }
}
