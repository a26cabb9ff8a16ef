package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding a bounding rectangle (named matrix by its codec) and groups of points, one
 * group per polygon or polyline.
 */
public final class MatrixRecord extends ObjectBase {
    private Rectangle2 matrix;
    private Point2[][] pointGroups;

    public MatrixRecord(ObjectBase header) {
        super(header);
    }

    public Rectangle2 getMatrix() {
        return matrix;
    }

    public void setMatrix(Rectangle2 value) {
        this.matrix = value;
    }

    public Point2[][] getPointGroups() {
        return pointGroups;
    }

    public void setPointGroups(Point2[][] value) {
        this.pointGroups = value;
    }
}
