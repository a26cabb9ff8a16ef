package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A record setting the clip path to a rectangle of the given size.
 */
public class ClipPathRecord extends ImageRecord {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }
}
