/*
 * The rectangle starts as a fresh Rectangle2 and the field at zero. Both setters replace their
 * field with the given value, and no check ties the two together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A WMF record holding a rectangle and a 32-bit word field.
 */
public class WmfWordFieldRecord extends ImageRecord {
    private Rectangle2 rectangle = new Rectangle2();
    private int wordField;

    public Rectangle2 getRectangle() {
        return rectangle;
    }

    public void setRectangle(Rectangle2 value) {
        rectangle = value;
    }

    public int getWordField() {
        return wordField;
    }

    public void setWordField(int value) {
        wordField = value;
    }
}
