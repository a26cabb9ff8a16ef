package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Named point
 *
 */
public class LabeledPoint extends NamedLink {
    private double x;

    /**
     *  x Coordinate
     */
    public double getX() {
        return x;
    }

    private double y;

    /**
     * y Coordinate
     */
    public double getY() {
        return y;
    }

    /**
     * Ctor
     * @param name Name
     * @param point Link
     * @param index Index
     * @param x x Coordinate
     * @param y y Coordinate
     */
    public LabeledPoint(String name, PointF2 point, int index, double x, double y) {
        // Only the point's target goes to the link. The coordinates are kept in x and y
        // separately.
        super(4, 5, name, point.Clone(), index);
        this.x = x;
        this.y = y;
    }
}
