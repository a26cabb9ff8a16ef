/*
 * Holds three mutable geometry values for an arc record. Each starts as a new object, so the
 * getters return values before any setter runs. The setters store the given object itself, not a
 * copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A WMF arc: the bounding rectangle of its ellipse and its start and end points.
 */
public class WmfArc extends ImageRecord {
    private Rectangle2 bounds = new Rectangle2();
    private Point2 start = new Point2();
    private Point2 end = new Point2();

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        bounds = value;
    }

    public Point2 getStart() {
        return start;
    }

    public void setStart(Point2 value) {
        start = value;
    }

    public Point2 getEnd() {
        return end;
    }

    public void setEnd(Point2 value) {
        end = value;
    }
}
