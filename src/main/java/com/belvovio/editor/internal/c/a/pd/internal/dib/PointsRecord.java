/*
 * Holds a count, a short x and y pair and a Point2, and none of these fields is tied to the
 * others.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * A WMF record holding a count, a coordinate pair and a point.
 */
public class PointsRecord extends ImageRecord {
    /**
     * setCount stores the count as given, and it is not checked against any point data.
     */
    private int count;
    private short x;
    private short y;
    private Point2 point = new Point2();

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public short getX() {
        return x;
    }

    public void setX(short value) {
        x = value;
    }

    public short getY() {
        return y;
    }

    public void setY(short value) {
        y = value;
    }

    /**
     * Returns the stored Point2 itself rather than a copy.
     */
    public Point2 getPoint() {
        return point;
    }

    public void setPoint(Point2 value) {
        point = value;
    }
}
