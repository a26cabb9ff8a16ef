package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding a bounding rectangle (named matrix by its codec) and a list of points.
 */
public final class ShortTableRecord extends ObjectBase {
    private Rectangle2 matrix;
    private Point2[] points;

    public ShortTableRecord(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getMatrix() {
        return matrix;
    }

    public void setMatrix(Rectangle2 value) {
        this.matrix = value;
    }

    public Point2[] getPoints() {
        return points;
    }

    public void setPoints(Point2[] value) {
        this.points = value;
    }
}
