package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * The four points of a cubic Bezier segment (start, two control points, end), held by value as
 * the .NET structure is: the setters and copyTo copy coordinates, never share PointF2 objects.
 */
public class ControlPoints {
    private final PointF2 start = new PointF2();
    private final PointF2 control1 = new PointF2();
    private final PointF2 control2 = new PointF2();
    private final PointF2 end = new PointF2();

    public ControlPoints() {
    }

    /**
     * A segment given by its start and two control points; the end point stays at the origin
     * until it is set.
     */
    public ControlPoints(PointF2 start, PointF2 control1, PointF2 control2) {
        setStart(start);
        setControl1(control1);
        setControl2(control2);
    }

    public PointF2 getStart() {
        return start;
    }

    public void setStart(PointF2 value) {
        value.copyTo(start);
    }

    public PointF2 getControl1() {
        return control1;
    }

    public void setControl1(PointF2 value) {
        value.copyTo(control1);
    }

    public PointF2 getControl2() {
        return control2;
    }

    public void setControl2(PointF2 value) {
        value.copyTo(control2);
    }

    public PointF2 getEnd() {
        return end;
    }

    public void setEnd(PointF2 value) {
        value.copyTo(end);
    }

    /**
     * Copies the four points into target.
     */
    public void copyTo(ControlPoints target) {
        start.copyTo(target.start);
        control1.copyTo(target.control1);
        control2.copyTo(target.control2);
        end.copyTo(target.end);
    }
}
