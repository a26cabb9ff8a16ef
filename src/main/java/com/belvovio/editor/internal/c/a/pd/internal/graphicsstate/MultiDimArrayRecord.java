/*
 * Adds a bounding rectangle and a jagged array of point groups to the ObjectBase header; both
 * fields are null until their setters run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding a bounding rectangle and groups of points, one group per polygon or polyline.
 */
public final class MultiDimArrayRecord extends ObjectBase {
    private Rectangle2 bounds;
    /**
     * The outer array and every inner group are kept by reference; groups may differ in length,
     * and an empty outer array holds no groups.
     */
    private Point2[][] pointGroups;

    public MultiDimArrayRecord(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        this.bounds = value;
    }

    public Point2[][] getPointGroups() {
        return pointGroups;
    }

    public void setPointGroups(Point2[][] value) {
        this.pointGroups = value;
    }
}
