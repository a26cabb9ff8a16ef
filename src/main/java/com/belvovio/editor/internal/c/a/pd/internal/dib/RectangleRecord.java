package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A record holding one rectangle, read bottom first and kept as left, top, width and height.
 */
public class RectangleRecord extends ImageRecord {
    private Rectangle2 bounds = new Rectangle2();

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        bounds = value;
    }

}
