/*
 * Attaches a bounding rectangle and an array of points to the ObjectBase header; the constructor
 * leaves both fields null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding a bounding rectangle and a list of points.
 */
public final class ShortArrayRecord extends ObjectBase {
    private Rectangle2 bounds;
    /**
     * The array is held by reference, so elements a caller changes after setPoints show up through
     * getPoints.
     */
    private Point2[] points;

    public ShortArrayRecord(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        this.bounds = value;
    }

    public Point2[] getPoints() {
        return points;
    }

    public void setPoints(Point2[] value) {
        this.points = value;
    }
}
