/*
 * Path step for a straight segment: transform passes the given point and the stored point to
 * builder.addLine, then returns the stored point; copy and cloneT build a new template from a
 * duplicate.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

final class LineTemplate extends PathTemplate {
    private PointD point = new PointD();

    public LineTemplate(double x, double y) {
        this.point = new PointD(x, y);
    }

    public LineTemplate(PointD value) {
        value.CloneTo(this.point);
    }

    @Override
    public PathTemplate copy() {
        return new LineTemplate(point.duplicate());
    }

    @Override
    PointD transform(PathBuilder builder, PointD end) {
        builder.addLine(end.toPointF().duplicate(), point.toPointF().duplicate());
        return point;
    }

    @Override
    public Object cloneT() {
        return this.copy();
    }
}
