package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

/**
 * Immutable point: both coordinates are final, so copy and cloneT return a new instance with the
 * same values rather than this one.
 */
public final class DoublePoint implements IGenericCloneable {

    private final double xCoord;

    private final double yCoord;

    /**
     * Gets the X coordinate.
     */
    public double getX() {
        return xCoord;
    }

    /**
     * Gets the Y coordinate.
     */
    public double getY() {
        return yCoord;
    }

    /**
     * Initializes a new instance with the given coordinates.
     *
     * @param x The X coordinate.
     * @param y The Y coordinate.
     */
    public DoublePoint(double x, double y) {
        this.xCoord = x;
        this.yCoord = y;
    }

    /**
     * Creates a point object representing an identical point.
     *
     * @return An exact copy of this point object.
     */
    public DoublePoint copy() {
        return new DoublePoint(xCoord, yCoord);
    }

    @Override
    public Object cloneT() {
        return copy();
    }
}
