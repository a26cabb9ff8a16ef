/*
 * Endpoints record holding red and green Point2 values, each starting as a new Point2. Getters and
 * setters pass through Point2.Clone() instead of exchanging stored references directly, so a null
 * argument to a setter throws NullPointerException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

public class ColorSpaceEndpoints extends EndpointsRecord {

    private Point2 red;
    private Point2 green;

    public ColorSpaceEndpoints() {
        red = new Point2();
        green = new Point2();
    }

    public Point2 getRed() {
        return red.Clone();
    }

    public void setRed(Point2 value) {
        red = value.Clone();
    }

    public Point2 getGreen() {
        return green.Clone();
    }

    public void setGreen(Point2 value) {
        green = value.Clone();
    }
}
