/*
 * Holds a mutable pair of double coordinates and converts it to and from the single-precision
 * point and size types used by the drawing code. Matrix transforms go through float: the point
 * becomes a PointF, then a float point for Matrix2, and the transformed result is converted back
 * and written over x and y. Equality is by value on both coordinates with ==, and cloning copies
 * both fields into a fresh instance through CloneTo.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.types;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class PointD extends CloneableBase<PointD> {

    private double x;
    private double y;

    public PointD() {
    }

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final double getX() {
        return x;
    }

    public final void setX(double value) {
        x = value;
    }

    public final double getY() {
        return y;
    }

    public final void setY(double value) {
        y = value;
    }

    /**
     * Each coordinate is narrowed to float, so digits beyond float precision are lost, and a value
     * above the float range becomes infinity.
     */
    public final PointF toPointF() {
        return new PointF((float) x, (float) y);
    }

    public final void fromPointF(PointF point) {
        x = point.getX();
        y = point.getY();
    }

    @Override
    public String toString() {
        // Both coordinates are printed with two decimals and the result is wrapped in braces, so
        // the point (3, -2.5) gives {X=3.00; Y=-2.50}.
        String temp = StringHelper.format("X={0:0.00}; Y={1:0.00}", new Object[]{x, y});
        return StringHelper.concat(new String[]{"{", temp, "}"});
    }

    public final SizeF toSizeF() {
        return new SizeF((float) x, (float) y);
    }

    public final void transform(Matrix2 mtrx) {
        // The point is changed in place, and because the trip runs through float, a point
        // transformed by the identity matrix can still lose precision.
        fromPointF(GeometryConverter.toPointF(mtrx.transformPoint(GeometryConverter.toFloatPoint(toPointF()))));
    }

    @Override
    public void CloneTo(PointD to) {
        // Writes straight into the target's fields, so the target must not be null; Clone relies
        // on this to fill its new instance.
        to.x = x;
        to.y = y;
    }

    @Override
    public PointD Clone() {
        PointD clone = new PointD();
        this.CloneTo(clone);
        return clone;
    }

    private boolean isSameValue(PointD other) {
        // Compared with ==, so 0.0 and -0.0 count as the same value, while a NaN coordinate never
        // matches and such a point equals only itself through the identity check in equals.
        return ((x == other.x) && (y == other.y));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PointD)) {
            return false;
        }
        return isSameValue((PointD) obj);
    }

    @Override
    public int hashCode() {
        // XORs the two 64-bit bit patterns and keeps the low 32 bits through the int cast; XOR is
        // symmetric, so (1, 2) and (2, 1) hash the same.
        return (int) (Double.doubleToRawLongBits(y) ^ Double.doubleToRawLongBits(x));
    }

    public static boolean isEquals(PointD point1, PointD point2) {
        // Calls equals on point1, so point1 must be non-null; a null point2 gives false.
        return point1.equals(point2);
    }
}
