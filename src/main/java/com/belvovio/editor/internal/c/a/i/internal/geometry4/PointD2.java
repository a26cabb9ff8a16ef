package com.belvovio.editor.internal.c.a.i.internal.geometry4;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute

public class PointD2 extends CloneableBase {
    /**
     * Shared and mutable through the setters, so zero() hands out copies. Returning this instance
     * would let one caller change every later zero point.
     */
    private static final PointD2 EMPTY = new PointD2();

    public PointD2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public PointD2(Point value) {
        this.x = value.getX();
        this.y = value.getY();
    }

    public static PointD2 zero() {
        return EMPTY.copy();
    }

    /**
     * True when neither component is infinite or NaN.
     */
    public final boolean isFinite() {
        return !Double.isInfinite(x) && !Double.isNaN(x) && !Double.isInfinite(y) && !Double.isNaN(y);
    }

    /**
     * This is an exact test: -0.0 counts as zero, but a tiny rounding residue does not.
     */
    public final boolean isZero() {
        return x == 0 && y == 0;
    }

    private double x;

    public final double getX() {
        return x;
    }

    public final void setX(double value) {
        x = value;
    }

    private double y;

    public final double getY() {
        return y;
    }

    public final void setY(double value) {
        y = value;
    }

    /**
     * Add two vectors.
     *
     * @param a1 The first vector.
     * @param a2 The second vector.
     * @return The sum of two vectors.
     */
    public static PointD2 add(PointD2 a1, PointD2 a2) {
        return new PointD2(a1.x + a2.x, a1.y + a2.y);
    }

    /**
     * Same as add. Like every operator here, it builds a new point and leaves both operands
     * unchanged.
     */
    public static PointD2 sum(PointD2 a1, PointD2 a2) {
        return new PointD2(a1.x + a2.x, a1.y + a2.y);
    }

    /**
     * Subtract two vectors.
     *
     * @param a1 The first vector.
     * @param a2 The second vector.
     * @return The result vector.
     */
    public static PointD2 subtract(PointD2 a1, PointD2 a2) {
        return new PointD2(a1.x - a2.x, a1.y - a2.y);
    }

    public static PointD2 difference(PointD2 a1, PointD2 a2) {
        return new PointD2(a1.x - a2.x, a1.y - a2.y);
    }

    /**
     * Add an <see langword="Int32"/> scalar to both components of a vector.
     */
    public static PointD2 addScalar(PointD2 a1, int i1) {
        return new PointD2(a1.x + i1, a1.y + i1);
    }

    public static PointD2 plusScalar(PointD2 a1, int i1) {
        return new PointD2(a1.x + i1, a1.y + i1);
    }

    /**
     * Subtract an <see langword="Int32"/> scalar from both components of a vector.
     */
    public static PointD2 subtractScalar(PointD2 a1, int i1) {
        return new PointD2(a1.x - i1, a1.y - i1);
    }

    public static PointD2 minusScalar(PointD2 a1, int i1) {
        return new PointD2(a1.x - i1, a1.y - i1);
    }

    /**
     * Multiply a vector and a scalar.
     */
    public static PointD2 multiplyScalar(PointD2 a1, int i1) {
        return new PointD2(a1.x * i1, a1.y * i1);
    }

    /**
     * Component-wise, not a dot product: (2, 3) times (4, 5) gives (8, 15).
     */
    public static PointD2 multiply(PointD2 a1, PointD2 a2) {
        return new PointD2(a1.x * a2.x, a1.y * a2.y);
    }

    public static PointD2 timesScalar(PointD2 a1, int i1) {
        return new PointD2(a1.x * i1, a1.y * i1);
    }

    /**
     * Divide a vector by an <see langword="Int32"/> scalar.
     */
    public static PointD2 divideByInt(PointD2 a1, int i1) {
        // Doubles do not throw on zero: dividing by 0 gives infinite components, or NaN where a
        // component is 0.
        return new PointD2(a1.x / i1, a1.y / i1);
    }

    public static PointD2 divide(PointD2 a1, PointD2 a2) {
        return new PointD2(a1.x / a2.x, a1.y / a2.y);
    }

    /**
     * Divide a vector by a <see langword="Double"/> scalar.
     */
    public static PointD2 divideByDouble(PointD2 a1, double d1) {
        return new PointD2(a1.x / d1, a1.y / d1);
    }

    /**
     * Checks whether two vectors approximate equality with an epsilon of 1e-13.
     *
     * @return true if two vectors can be considered equal, otherwise false
     */
    public static boolean almostEquals(PointD2 a1, PointD2 a2) {
        // Both tests are strict, so a difference of exactly 1e-13 or any NaN component makes
        // almostEquals and notAlmostEquals both false.
        return (MathUtils.abs(a1.x - a2.x) < 1e-13) && (MathUtils.abs(a1.y - a2.y) < 1e-13);
    }

    /**
     * Checks whether two vectors approximate inequality with an epsilon of 1e-13.
     *
     * @return true if two vectors can be not considered equal, otherwise false
     */
    public static boolean notAlmostEquals(PointD2 a1, PointD2 a2) {
        return (MathUtils.abs(a1.x - a2.x) > 1e-13) || (MathUtils.abs(a1.y - a2.y) > 1e-13);
    }

    /**
     * Computes the distance between two vectors.
     *
     * @return The length of the difference between two vectors.
     */
    public final double distanceTo(PointD2 a1) {
        double diffX = x - a1.x;
        double diffY = y - a1.y;
        // For example, from (0, 0) to (3, 4) the distance is 5.
        return MathUtils.sqrt(diffX * diffX + diffY * diffY);
    }

    /**
     * Computes the squared distance between this vector and a point.
     *
     * @return The squared length of the difference between this vector and the point.
     */
    public final double squaredDistanceTo(Point p1) {
        double diffX = x - p1.getX();
        double diffY = y - p1.getY();
        // Skips the square root, so it suits distance comparisons: (0, 0) to (3, 4) gives 25.
        return diffX * diffX + diffY * diffY;
    }

    /**
     * Get string representation of current vector.
     *
     * @return String of format {{X=x, Y=y}}.
     */

    @Override
    public String toString() {
        // Invariant culture keeps the decimal separator independent of the locale. Doubled braces
        // emit literal braces around the text.
        return StringHelper.format(CultureInfo2.getInvariantCulture(), "{{X={0}, Y={1}}}", new Object[]{x, y});
    }

    /**
     * <p>Gets the length of the vector.</p>
     *
     * @return The length of the vector.
     */
    public final double length() {
        return MathUtils.sqrt(x * x + y * y);
    }

    public PointD2() {
    }

    public void copyTo(PointD2 dstPoint) {
        dstPoint.x = x;
        dstPoint.y = y;
    }

    public PointD2 copy() {
        PointD2 copiedObj = new PointD2();
        copyTo(copiedObj);
        return copiedObj;
    }

    private boolean isEqualTo(PointD2 obj) {
        // Exact comparison, unlike almostEquals. NaN never equals itself, so a point with a NaN
        // component equals only the same instance.
        return obj.x == x && obj.y == y;
    }

    @Override
    public boolean equals(java.lang.Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof PointD2)) {
            return false;
        }

        return isEqualTo((PointD2) object);
    }

    @Override
    public int hashCode() {
        // With XOR, swapped points such as (1, 2) and (2, 1) share a hash, and any point with x
        // equal to y hashes to 0.
        return DoubleParser.getHashCode(x) ^ DoubleParser.getHashCode(y);
    }

    /**
     * Two vectors equal if and only if all their components are equal.
     *
     * @param v1 The first vector.
     * @param v2 The second vector.
     * @return v1 == v2 (if all components are equal).
     */
    public static boolean areEqual(PointD2 v1, PointD2 v2) {
        // A null v1 throws NullPointerException; a null v2 just gives false.
        return v1.equals(v2);
    }

    @Override
    public java.lang.Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(java.lang.Object t1) {
        // Throws ClassCastException unless t1 is a PointD2.
        copyTo((PointD2) t1);
    }
}
