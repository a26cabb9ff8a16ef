/*
 * Holds one Rectangle2 for a record built from an ObjectBase header, read and written through
 * plain accessors with no checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding one integer rectangle (its bounds).
 */
public final class BoundsEntry extends ObjectBase {
    /**
     * Stays null until setBounds is called, since the constructor never sets it.
     */
    private Rectangle2 bounds;

    public BoundsEntry(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        this.bounds = value;
    }
}
