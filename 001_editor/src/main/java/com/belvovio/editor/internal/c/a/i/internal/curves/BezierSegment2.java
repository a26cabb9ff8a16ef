/*
 * Holds a curve segment with a start and an end point, both kept in fields that the setters
 * overwrite in place through CloneTo, so the getters hand back the live points. transform maps the
 * inherited origin and both points by one matrix, and copy builds a new segment from the
 * properties and both points.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class BezierSegment2 extends CurveSegment {
    private PointD startField = new PointD();

    public final PointD getStart() {
        return this.startField;
    }

    public final void setStart(PointD value) {
        value.CloneTo(this.startField);
    }

    private PointD endField = new PointD();

    public final PointD getEnd() {
        return this.endField;
    }

    public final void setEnd(PointD value) {
        value.CloneTo(this.endField);
    }

    public BezierSegment2() {
    }

    @Override
    public void transform(Matrix2 matrix) {
        origin.transform(matrix);
        getStart().transform(matrix);
        getEnd().transform(matrix);
    }

    @Override
    public CurveSegment copy() {
        BezierSegment2 result = new BezierSegment2();
        result.setProperties(this.getProperties());
        result.setStart(this.getStart());
        result.setEnd(this.getEnd());
        return result;
    }
}
