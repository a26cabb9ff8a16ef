/*
 * Pairs a rectangle with a 32-bit int. The rectangle begins as a fresh Rectangle2 and the int at
 * zero, and both setters store their argument directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A WMF record holding a rectangle and a 32-bit value.
 */
public class WmfDwordRecord extends ImageRecord {
    private Rectangle2 rectangle = new Rectangle2();
    private int dword;

    public Rectangle2 getRectangle() {
        return rectangle;
    }

    public void setRectangle(Rectangle2 value) {
        rectangle = value;
    }

    public int getDword() {
        return dword;
    }

    public void setDword(int value) {
        dword = value;
    }
}
