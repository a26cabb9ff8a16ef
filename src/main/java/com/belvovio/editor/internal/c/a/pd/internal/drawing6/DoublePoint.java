package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

/**
 * Represents an ordered pair of floating point x- and y-coordinates that
 * defines a point in a two-dimensional plane.
*/
public class DoublePoint {

    /**
     * Stores  x coordinate of new Point instance.
    */
    private double x;
    /**
     * Stores  y coordinate of new Point instance.
    */
    private double y;

    /**
     * Constructor.
    */
    public DoublePoint() {
    }

    /**
     *@param x the x coordinate
     *@param y the y coordinate
    */
    public DoublePoint(double x, double y) {
        // Mutable through the setters. The no-argument constructor leaves both coordinates at 0.0.
        this.x = x;
        this.y = y;
    }

    /**
     * Returns x coordinate value
     *@return double x coordinate
    */
    public double getX() {
        return x;
    }

    /**
     *Sets the x value of the point
     *@param x the point x coordinate
    */
    public void setX(double x) {
        this.x = x;
    }

    /**
     *Returns y coordinate value.
     *@return double a y coordinate
    */
    public double getY() {
        return y;
    }

    /**
     *Sets the y value of the point.
     *@param y the point y coordinate
    */
    public void setY(double y) {
        this.y = y;
    }
}
