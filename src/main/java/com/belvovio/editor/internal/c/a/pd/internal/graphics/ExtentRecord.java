/*
 * Holds one rectangle beside an ObjectBase header; setValue keeps the caller's object itself, not
 * a copy, and getValue returns that same object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding one integer rectangle.
 */
public final class ExtentRecord extends ObjectBase {
    /**
     * Null by default.
     */
    private Rectangle2 value;

    public ExtentRecord(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getValue() {
        return value;
    }

    public void setValue(Rectangle2 value) {
        this.value = value;
    }
}
