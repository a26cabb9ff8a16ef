/*
 * Keeps one Rectangle2 by reference, unlike the owned rectangles of GraphicsState and PathData, so
 * it is null until set and shares the caller's instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A record holding one integer rectangle (its bounds).
 */
public final class RectangleShape extends ObjectBase {
    private Rectangle2 bounds;

    public RectangleShape(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        this.bounds = value;
    }
}
