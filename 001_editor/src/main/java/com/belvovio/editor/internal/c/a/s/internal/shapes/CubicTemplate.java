/*
 * Path step for a cubic segment that holds three points. transform passes the point it is given
 * and the three stored points, in that order, to builder.addCubic. The setters copy values into
 * the existing field objects, and copy and cloneT build a new template from duplicates.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

final class CubicTemplate extends PathTemplate {
    private PointD start = new PointD();
    private PointD control1 = new PointD();
    private PointD control2 = new PointD();

    public final void setStart(PointD value) {
        value.CloneTo(this.start);
    }

    public final void setControl1(PointD value) {
        value.CloneTo(this.control1);
    }

    public final void setControl2(PointD value) {
        value.CloneTo(this.control2);
    }

    public CubicTemplate(PointD start, PointD cp1, PointD cp2) {
        this.setStart(start.duplicate());
        this.setControl1(cp1.duplicate());
        this.setControl2(cp2.duplicate());
    }

    @Override
    public PathTemplate copy() {
        return new CubicTemplate(start.duplicate(), control1.duplicate(), control2.duplicate());
    }

    @Override
    PointD transform(PathBuilder builder, PointD end) {
        builder.addCubic(end.toPointF().duplicate(), start.toPointF().duplicate(), control1.toPointF().duplicate(), control2.toPointF().duplicate());
        // The last stored point is returned as the segment's final point, so a caller can pass it
        // to the next step's transform.
        return control2;
    }

    @Override
    public Object cloneT() {
        return this.copy();
    }
}
