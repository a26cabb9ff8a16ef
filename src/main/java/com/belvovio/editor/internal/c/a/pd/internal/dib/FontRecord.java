package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A record selecting a font, given by its bounds.
 */
public class FontRecord extends ImageRecord {
    private Rectangle2 rectangle = new Rectangle2();

    public Rectangle2 getRectangle() {
        return rectangle;
    }

    public void setRectangle(Rectangle2 value) {
        rectangle = value;
    }
}
