/*
 * Holds the target point of a move as one mutable Point2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * A record moving the current point.
 */
public class MoveToPointRecord extends ImageRecord {
    /**
     * Starts as a fresh Point2, and setPoint stores the given reference without copying it.
     */
    private Point2 point = new Point2();

    public Point2 getPoint() {
        return point;
    }

    public void setPoint(Point2 value) {
        point = value;
    }
}
