package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * An open line through a series of points: its point count and points.
 */
public class PolylineRecord extends ImageRecord {
    private short count;

    private Point2[] points;

    public short getCount() {
        return count;
    }

    public void setCount(short value) {
        count = value;
    }

    public Point2[] getPoints() {
        return points;
    }

    public void setPoints(Point2[] value) {
        points = value;
    }
}
