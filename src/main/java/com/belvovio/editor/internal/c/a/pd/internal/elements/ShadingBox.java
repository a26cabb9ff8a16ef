/*
 * Extends QuadCurveTo with two x,y pairs. It passes the three points and a fixed pair of numbers
 * to the base constructor, then stores the four doubles through their setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class ShadingBox extends QuadCurveTo {
    private double x1;
    private double y1;
    private double x2;
    private double y2;

    /**
     * The base constructor runs first, so x1, y1, x2 and y2 are still 0.0 while it executes and
     * are set only after it returns.
     */
    public ShadingBox(PointF2 point1, PointF2 point2, PointF2 point3, double x1, double y1, double x2, double y2) {
        super(4, 18, point1, point2, point3);
        setX1(x1);
        setY1(y1);
        setX2(x2);
        setY2(y2);
    }


    public double getX1() {
        return x1;
    }

    public void setX1(double value) {
        this.x1 = value;
    }

    public double getY1() {
        return y1;
    }

    public void setY1(double value) {
        this.y1 = value;
    }

    public double getX2() {
        return x2;
    }

    public void setX2(double value) {
        this.x2 = value;
    }

    public double getY2() {
        return y2;
    }

    public void setY2(double value) {
        this.y2 = value;
    }

}
