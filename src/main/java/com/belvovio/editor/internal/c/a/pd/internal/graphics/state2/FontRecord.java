/*
 * Keeps one Point2 by reference; with either constructor, the point is null until setPoint is
 * called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * A record holding one integer point (an offset).
 */
public final class FontRecord extends ObjectBase {
    private Point2 point;

    /**
     * Relies on ObjectBase's no-argument constructor instead of taking a header.
     */
    public FontRecord() {
    }

    public FontRecord(ObjectBase header) {
        super(header);
    }

    public Point2 getPoint() {
        return point;
    }

    public void setPoint(Point2 value) {
        this.point = value;
    }
}
