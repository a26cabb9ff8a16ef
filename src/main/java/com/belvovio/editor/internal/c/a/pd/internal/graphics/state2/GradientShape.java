/*
 * Holds a point, a color and a caps value as plain mutable fields with no checks; the point is
 * kept by reference and is null until set, and the ints start at 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * A record holding an integer point, a 32-bit color and a caps value.
 */
public final class GradientShape extends ObjectBase {
    private Point2 point;
    /**
     * The color is kept as one int; no channel is split out or checked.
     */
    private int color;
    private int caps;

    public GradientShape(ObjectBase header) {
        super(header);
    }

    public Point2 getPoint() {
        return point;
    }

    public void setPoint(Point2 value) {
        this.point = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int value) {
        this.color = value;
    }

    public int getCaps() {
        return caps;
    }

    public void setCaps(int value) {
        this.caps = value;
    }
}
