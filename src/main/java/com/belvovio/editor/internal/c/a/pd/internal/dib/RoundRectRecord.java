package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A rectangle with rounded corners: its bounds and the width and height of the corner ellipse.
 */
public class RoundRectRecord extends ImageRecord {
    private Rectangle2 rectangle = new Rectangle2();

    private short width;

    private short height;

    public Rectangle2 getRectangle() {
        return rectangle.Clone();
    }

    public void setRectangle(Rectangle2 value) {
        rectangle = value.Clone();
    }

    public short getWidth() {
        return width;
    }

    public void setWidth(short value) {
        width = value;
    }

    public short getHeight() {
        return height;
    }

    public void setHeight(short value) {
        height = value;
    }
}
