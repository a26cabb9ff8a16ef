/*
 * Holds one cubic Bezier segment as four packed points that can be read, replaced, copied, moved
 * by a matrix or handed to a node visitor. A quadratic segment is turned into cubic form when the
 * command is built, so every later use sees the same four-point shape. The getters under different
 * names all return the same four fields.
 */
package com.belvovio.editor.internal.support.internal;

/**
 * A cubic Bezier segment of a path: start, two control points and end, as packed points. A
 * quadratic segment (one control point) is held as the same curve in cubic form.
 */
public final class CurveCommand implements PathCommand {

    private long start;
    private long control1;
    private long control2;
    private long end;

    public CurveCommand(long start, long control1, long control2, long end) {
        this.start = start;
        this.control1 = control1;
        this.control2 = control2;
        this.end = end;
    }

    /** The quadratic curve start, control, end, raised to cubic form (controls at 2/3 towards the control point). */
    public CurveCommand(long start, long control, long end) {
        // Each cubic control point lies two thirds of the way from its end point to the quadratic
        // control. For start (0,0), control (3,3) and end (6,0), the controls come out as (2,2)
        // and (4,2).
        this(start, lerp(start, control, 2.0f / 3.0f), lerp(end, control, 2.0f / 3.0f), end);
    }

    /** Curve index of the list. */
    public CurveCommand(PointList3 list, int index) {
        // The four points are read from the list once, here, so later changes to the list do not
        // reach this command.
        this(list.getStartPoint(index), list.getControlPoint1(index), list.getControlPoint2(index), list.getEndPoint(index));
    }

    /**
     * Moves the fraction t of the way from one point to the other, separately in x and y. The x
     * value is the low 32 bits read as float bits, and y comes from PointFactory. With t = 0 the
     * result is from, and with t = 1 it is to.
     */
    private static long lerp(long from, long to, float t) {
        float fx = Float.intBitsToFloat((int) from);
        float fy = PointFactory.getY(from);
        return PointFactory.pack(fx + (Float.intBitsToFloat((int) to) - fx) * t, fy + (PointFactory.getY(to) - fy) * t);
    }

    public long getStart() {
        return start;
    }

    public long getControl1() {
        return control1;
    }

    public long getControl2() {
        return control2;
    }

    public long getEnd() {
        return end;
    }

    public void setStart(long value) {
        start = value;
    }

    public void setControl1(long value) {
        control1 = value;
    }

    public void setControl2(long value) {
        control2 = value;
    }

    public void setEnd(long value) {
        end = value;
    }

    public long getPoint1() {
        return start;
    }

    public long getPoint2() {
        return control1;
    }

    public long getPoint3() {
        return control2;
    }

    public long getPoint4() {
        return end;
    }

    public long getP0() {
        return start;
    }

    public long getP1() {
        return control1;
    }

    public long getP2() {
        return control2;
    }

    public long getP3() {
        return end;
    }

    @Override
    public PathCommand copy() {
        // Points are packed into primitive longs, so the new command shares no state with this
        // one.
        return new CurveCommand(start, control1, control2, end);
    }

    @Override
    public boolean accept(INodeVisitor visitor) throws Exception {
        return visitor.visit(this);
    }

    @Override
    public void transform(Matrix3 m) {
        // Changes this command in place, so a caller that needs the untransformed curve must copy
        // it first.
        start = m.transformPoint(start);
        control1 = m.transformPoint(control1);
        control2 = m.transformPoint(control2);
        end = m.transformPoint(end);
    }

    @Override
    public long getStartValue() {
        return start;
    }

    public long getControl1Value() {
        return control1;
    }

    public long getControl2Value() {
        return control2;
    }

    @Override
    public long getEndValue() {
        return end;
    }
}
