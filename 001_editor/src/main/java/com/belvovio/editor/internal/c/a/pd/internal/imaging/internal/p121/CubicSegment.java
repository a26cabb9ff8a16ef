/*
 * Path segment with a point and two control points. The control points are created in the
 * constructor and never replaced, so copyControl1To and copyControl2To copy values into the
 * existing objects rather than swapping them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.l54u.PointD2;

public class CubicSegment extends PathElement
{
    private PointD2 control1;
    public final PointD2 getControl1()
    {
        return this.control1;
    }

    // Copies the given value into the first control point.
    public final void copyControl1To(PointD2 value)
    {
        value.CloneTo(this.control1);
    }

    private PointD2 control2;
    public final PointD2 getControl2()
    {
        return this.control2;
    }

    // Copies the given value into the second control point.
    public final void copyControl2To(PointD2 value)
    {
        value.CloneTo(this.control2);
    }

    public CubicSegment()
    {
        this.control1 = new PointD2();
        this.control2 = new PointD2();
    }

    @Override
    public void transform(Matrix2 matrix)
    {
        // All three points move in place under the same matrix.
        this.point.transform(matrix);
        this.control1.transform(matrix);
        this.control2.transform(matrix);
    }

    @Override
    public PathElement copy()
    {
        // The new segment owns its control objects and this segment's control values are copied
        // into them, so moving the copy's controls leaves this segment's controls untouched.
        CubicSegment result = new CubicSegment();
        result.setPoint(this.getPoint());
        result.copyControl1To(this.control1);
        result.copyControl2To(this.control2);
        return result;
    }
}
