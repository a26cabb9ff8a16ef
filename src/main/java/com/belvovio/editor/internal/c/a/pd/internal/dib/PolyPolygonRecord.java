package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * A set of polygons: the polygon count, the point count of each polygon and their points.
 */
public class PolyPolygonRecord extends ImageRecord {
    private int count;

    private int[] sizes;

    private Point2[][] points;

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public int[] getSizes() {
        return sizes;
    }

    public void setSizes(int[] value) {
        sizes = value;
    }

    public Point2[][] getPoints() {
        return points;
    }

    public void setPoints(Point2[][] value) {
        points = value;
    }
}
