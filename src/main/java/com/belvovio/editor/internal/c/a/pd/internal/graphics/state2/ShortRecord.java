/*
 * Keeps one Rectangle2 by reference, so it is null until set and getExtent returns the caller's
 * instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A record holding one integer rectangle (its extent).
 */
public final class ShortRecord extends ObjectBase {
    private Rectangle2 extent;

    /**
     * Builds the record without a header.
     */
    public ShortRecord() {
    }

    public ShortRecord(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getExtent() {
        return extent;
    }

    public void setExtent(Rectangle2 value) {
        this.extent = value;
    }
}
