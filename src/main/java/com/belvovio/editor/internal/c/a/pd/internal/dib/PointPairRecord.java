/*
 * Holds two points and a rectangle as separate mutable fields, each starting as a fresh default
 * object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A WMF record holding two points and a rectangle (the arc, chord and pie records).
 */
public class PointPairRecord extends ImageRecord {
    /**
     * None of the three is null at construction, but the setters store any reference as given,
     * null included.
     */
    private Point2 pointA = new Point2();
    private Point2 pointB = new Point2();
    private Rectangle2 rectangle = new Rectangle2();

    /**
     * The getters return the stored objects themselves, unlike EndpointsRecord, which clones its
     * rectangle on get and set.
     */
    public Point2 getPointA() {
        return pointA;
    }

    public void setPointA(Point2 value) {
        pointA = value;
    }

    public Point2 getPointB() {
        return pointB;
    }

    public void setPointB(Point2 value) {
        pointB = value;
    }

    public Rectangle2 getRectangle() {
        return rectangle;
    }

    public void setRectangle(Rectangle2 value) {
        rectangle = value;
    }
}
