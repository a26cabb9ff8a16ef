package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

/**
 * Represents positioned text.
 */
public class TextElement2 extends Element2 {
    private PointF2 position;

    /**
     * Gets the position.
     */
    public final PointF2 getPosition() {
        return position;
    }


    /**
     * Copies the specified point into the position.
     *
     * @param point the point
     */
    public final void copyPositionTo(PointF2 point) {
        // The given point is cloned into position, so the argument is the source whatever the
        // method name suggests.
        point.CloneTo(position);
    }

    private int index;

    /**
     * Gets the index.
     */
    public final int getIndex() {
        return index;
    }

    private String text;

    /**
     * Gets a text.
     */
    public final String getText() {
        return text;
    }
}
