/*
 * Extends QuadCurveTo with a minimum and maximum x and y and an int flag. It passes the three
 * points and a fixed pair of numbers to the base constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class ShadingMesh extends QuadCurveTo {
    private double xMin;
    private double yMin;
    private double xMax;
    private double yMax;
    private int flag;

    /**
     * The fields are set through their setters after the base constructor returns, so they are
     * still zero while it runs. Each setter touches only its own field, so setting the flag first
     * does not change the result.
     */
    public ShadingMesh(PointF2 point1, PointF2 point2, PointF2 point3, double xMin, double yMin, double xMax, double yMax, int flag) {
        super(4, 19, point1, point2, point3);
        setFlag(flag);
        setXMin(xMin);
        setYMin(yMin);
        setXMax(xMax);
        setYMax(yMax);
    }


    public double getXMin() {
        return xMin;
    }

    public void setXMin(double value) {
        this.xMin = value;
    }

    public double getYMin() {
        return yMin;
    }

    public void setYMin(double value) {
        this.yMin = value;
    }

    public double getXMax() {
        return xMax;
    }

    public void setXMax(double value) {
        this.xMax = value;
    }

    public double getYMax() {
        return yMax;
    }

    public void setYMax(double value) {
        this.yMax = value;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int value) {
        flag = value;
    }
}
