/*
 * Holds a curve segment made of an array of points plus a separately stored count that nothing
 * here checks against the array length. transform maps the inherited origin and then every point
 * in place. copy gives the new segment its own array with each point cloned, and takes the count
 * as it is.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class PolylineSegment extends CurveSegment {
    private PointD[] pointsField;

    public final PointD[] getPoints() {
        return this.pointsField;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up in this segment.
     */
    public final void setPoints(PointD[] value) {
        this.pointsField = value;
    }

    private int countField;

    public final int getCount() {
        return this.countField;
    }

    public final void setCount(int value) {
        this.countField = value;
    }

    public PolylineSegment() {
    }

    @Override
    public void transform(Matrix2 matrix) {
        origin.transform(matrix);
        PointD[] points = getPoints();
        // A segment with no array still gets its origin transformed before this early return.
        if (points == null)
            return;
        for (PointD point : points) {
            point.transform(matrix);
        }
    }

    @Override
    public CurveSegment copy() {
        PolylineSegment result = new PolylineSegment();
        result.setProperties(this.getProperties());
        result.setCount(this.countField);
        if (this.pointsField != null) {
            result.pointsField = new PointD[this.pointsField.length];
            PointD[] points = result.getPoints();
            PointD[] sourcePoints = this.pointsField;
            for (int i = 0; i < points.length; ++i) {
                points[i] = sourcePoints[i].Clone();
            }
        }

        return result;
    }
}
