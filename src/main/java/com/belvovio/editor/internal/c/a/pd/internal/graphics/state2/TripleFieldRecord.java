package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A record holding a bounding rectangle and two integer points (as of an arc, chord or pie: the
 * ellipse bounds, then the start and end radial points).
 */
public final class TripleFieldRecord extends ObjectBase {
    private Rectangle2 bounds;
    private Point2 firstPoint;
    private Point2 secondPoint;

    public TripleFieldRecord(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        this.bounds = value;
    }

    public Point2 getFirstPoint() {
        return firstPoint;
    }

    public void setFirstPoint(Point2 value) {
        this.firstPoint = value;
    }

    public Point2 getSecondPoint() {
        return secondPoint;
    }

    public void setSecondPoint(Point2 value) {
        this.secondPoint = value;
    }
}
