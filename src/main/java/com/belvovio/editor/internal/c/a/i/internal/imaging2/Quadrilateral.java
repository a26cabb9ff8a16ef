package com.belvovio.editor.internal.c.a.i.internal.imaging2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Represents a closed, four-sided free shape specified by four points.
 */
@SerializableAttribute
public class Quadrilateral extends CloneableBase implements ICollection3<PointD2> {
    public static final String FORMAT = "({0}, {1}), ({2}, {3}), ({4}, {5}), ({6}, {7})";
    private final PointD2 topLeft;
    private final PointD2 topRight;
    private final PointD2 bottomRight;
    private final PointD2 bottomLeft;

    public Quadrilateral() {
        topLeft = new PointD2();
        topRight = new PointD2();
        bottomRight = new PointD2();
        bottomLeft = new PointD2();
    }

    public Quadrilateral(double[] matrix) {
        // The default constructor must run first, because the copy*To calls write into the corner
        // objects it allocates.
        this();
        // Values are x,y pairs in the order top-left, top-right, bottom-right, bottom-left, the
        // same layout toArray returns.
        if (matrix == null || matrix.length != 8)
            throw new InvalidValueException(
                    "Quadrilateral matrix must be not null and have exactly eight values.");

        copyTopLeftTo(new PointD2(matrix[0], matrix[1]));
        copyTopRightTo(new PointD2(matrix[2], matrix[3]));
        copyBottomRightTo(new PointD2(matrix[4], matrix[5]));
        copyBottomLeftTo(new PointD2(matrix[6], matrix[7]));
    }

    public Quadrilateral(Rectangle bounds) {
        this();
        // Uses the rectangle's edges directly, so the result is axis-aligned with top-left at
        // (getLeft, getTop).
        copyTopLeftTo(new PointD2(bounds.getLeft(), bounds.getTop()));
        copyTopRightTo(new PointD2(bounds.getRight(), bounds.getTop()));
        copyBottomRightTo(new PointD2(bounds.getRight(), bounds.getBottom()));
        copyBottomLeftTo(new PointD2(bounds.getLeft(), bounds.getBottom()));
    }

    public Quadrilateral(double left, double top, double right, double bottom) {
        topLeft = new PointD2(left, top);
        topRight = new PointD2(right, top);
        bottomRight = new PointD2(right, bottom);
        bottomLeft = new PointD2(left, bottom);
    }

    public Quadrilateral(PointD2[] corners) {
        // Order is top-left, top-right, bottom-right, bottom-left, matching getCorners. A null
        // element fails on copy().
        if (corners == null || corners.length != 4)
            throw new InvalidValueException("Quadrilateral corners must be not null and have exactly four corners.");

        topLeft = corners[0].copy();
        topRight = corners[1].copy();
        bottomRight = corners[2].copy();
        bottomLeft = corners[3].copy();
    }

    public Quadrilateral(PointD2 topLeft, PointD2 topRight, PointD2 bottomRight, PointD2 bottomLeft) {
        // Each argument is copied before being written into the corners, so later changes to the
        // caller's points do not affect this quadrilateral.
        this();
        copyTopLeftTo(topLeft.copy());
        copyTopRightTo(topRight.copy());
        copyBottomRightTo(bottomRight.copy());
        copyBottomLeftTo(bottomLeft.copy());
    }

    /**
     * Same order as the eight-value constructor, so new Quadrilateral(q.toArray()) rebuilds q.
     */
    public final double[] toArray() {
        return new double[]{
                topLeft.getX(),
                topLeft.getY(),
                topRight.getX(),
                topRight.getY(),
                bottomRight.getX(),
                bottomRight.getY(),
                bottomLeft.getX(),
                bottomLeft.getY()
        };
    }

    /**
     * Checks the condition on all four corners; true only when every corner satisfies it.
     */
    public final boolean isFinite() {
        return topLeft.isZero() && topRight.isZero() && bottomRight.isZero() && bottomLeft.isZero();
    }

    /**
     * Gets copies of the corner points.
     */
    public final PointD2[] getCorners() {
        PointD2[] corners = new PointD2[4];
        corners[0] = topLeft.copy();
        corners[1] = topRight.copy();
        corners[2] = bottomRight.copy();
        corners[3] = bottomLeft.copy();
        return corners;
    }

    /**
     * Gets a point where top-left/bottom-right and top-right/bottom-left diagonal lines intersect.
     *
     * @return Point where top-left/bottom-right and top-right/bottom-left diagonal lines intersect.
     */
    public final PointD2 getIntersection() {
        // a1/b1 is the top-left to bottom-right direction, and c1 places that line through
        // top-left.
        double a1 = bottomRight.getX() - topLeft.getX();
        double b1 = bottomRight.getY() - topLeft.getY();
        double c1 = a1 * topLeft.getY() - b1 * topLeft.getX();
        // a2/b2 is the top-right to bottom-left direction, and c2 places that line through
        // top-right.
        double a2 = bottomLeft.getX() - topRight.getX();
        double b2 = bottomLeft.getY() - topRight.getY();
        double c2 = a2 * topRight.getY() - b2 * topRight.getX();

        // Each diagonal is written as a*y - b*x = c and the pair is solved for y, then x. Example:
        // corners (0,0), (2,0), (2,2), (0,2) give a1=2, b1=2, c1=0, a2=-2, b2=2, c2=-4, so y=8/8=1
        // and x=(2*1-0)/2=1.
        double y = (b2 * c1 - b1 * c2) / (b2 * a1 - b1 * a2);
        double x = (a1 * y - c1) / b1;
        return new PointD2(x, y);
    }

    /**
     * Gets the X-axis extremum for all points, which has minimal X coordinate.
     *
     * @return The X-axis extremum for all points, which has minimal X coordinate.
     */
    public final double getMinX() {
        return MathUtils.min(topLeft.getX(),
                MathUtils.min(topRight.getX(),
                        MathUtils.min(bottomRight.getX(),
                                bottomLeft.getX())));
    }

    /**
     * Gets the X-axis extremum for all points, which has maximum X coordinate.
     *
     * @return The X-axis extremum for all points, which has maximum X coordinate.
     */
    public final double getMaxX() {
        return MathUtils.max(topLeft.getX(),
                MathUtils.max(topRight.getX(),
                        MathUtils.max(bottomRight.getX(),
                                bottomLeft.getX())));
    }

    /**
     * Gets the Y-axis extremum for all points, which has minimal Y coordinate.
     *
     * @return The Y-axis extremum for all points, which has minimal Y coordinate.
     */
    public final double getMinY() {
        return MathUtils.min(topLeft.getY(),
                MathUtils.min(topRight.getY(),
                        MathUtils.min(bottomRight.getY(),
                                bottomLeft.getY())));
    }

    /**
     * Gets the Y-axis extremum for all points, which has maximal Y coordinate.
     *
     * @return The Y-axis extremum for all points, which has maximal Y coordinate.
     */
    public final double getMaxY() {
        return MathUtils.max(topLeft.getY(),
                MathUtils.max(topRight.getY(),
                        MathUtils.max(bottomRight.getY(),
                                bottomLeft.getY())));
    }

    /**
     * The difference between maximum and minimum X coordinate of this quadrilateral.
     */
    public final double getWidth() {
        // Measured across all four corners, not between named ones. Corner X values 1, 5, 4, 0
        // give 5 - 0 = 5.
        return getMaxX() - getMinX();
    }

    /**
     * The difference between maximum and minimum Y coordinate of this quadrilateral.
     */
    public final double getHeight() {
        return getMaxY() - getMinY();
    }

    /**
     * Returns the live corner, not a copy, so changing the returned point moves this
     * quadrilateral. getCorners returns copies instead.
     */
    public final PointD2 getTopLeft() {
        return topLeft;
    }

    /**
     * Writes value's coordinates into the existing topLeft object. The field keeps its identity,
     * so references from getTopLeft see the new values.
     */
    public final void copyTopLeftTo(PointD2 value) {
        value.copyTo(topLeft);
    }

    public final PointD2 getTopRight() {
        return topRight;
    }

    public final void copyTopRightTo(PointD2 value) {
        value.copyTo(topRight);
    }

    public final PointD2 getBottomRight() {
        return bottomRight;
    }

    public final void copyBottomRightTo(PointD2 value) {
        value.copyTo(bottomRight);
    }

    public final PointD2 getBottomLeft() {
        return bottomLeft;
    }

    public final void copyBottomLeftTo(PointD2 value) {
        value.copyTo(bottomLeft);
    }

    /**
     * Translates and returns given quadrilateral by specified offset.
     *
     * @param quadrilateral The quadrilateral to translate.
     * @param offset        The offset.
     * @return Offset quadrilateral.
     */
    public static Quadrilateral translate(Quadrilateral quadrilateral, PointF offset) {
        // Returns a new quadrilateral. The argument is left unchanged.
        PointD2 shift = new PointD2(offset.getX(), offset.getY());
        return new Quadrilateral(
                PointD2.add(quadrilateral.topLeft, shift),
                PointD2.add(quadrilateral.topRight, shift),
                PointD2.add(quadrilateral.bottomRight, shift),
                PointD2.add(quadrilateral.bottomLeft, shift));
    }

    /**
     * Un-translates and returns given quadrilateral by specified offset.
     *
     * @param quadrilateral The quadrilateral to translate.
     * @param offset        The offset to subtract.
     * @return Offset quadrilateral.
     */
    public static Quadrilateral untranslate(Quadrilateral quadrilateral, PointF offset) {
        // Inverse of translate: subtracting the same offset restores the original corners.
        PointD2 shift = new PointD2(offset.getX(), offset.getY());
        return new Quadrilateral(
                PointD2.subtract(quadrilateral.topLeft, shift),
                PointD2.subtract(quadrilateral.topRight, shift),
                PointD2.subtract(quadrilateral.bottomRight, shift),
                PointD2.subtract(quadrilateral.bottomLeft, shift));
    }

    /**
     * Checks pairs of corners on equality.
     *
     * @param left  Left quadrilateral to compare.
     * @param right Right quadrilateral to compare.
     * @return {@code true} if all pairs of corners are equal; otherwise {@code false}.
     */
    public static boolean areEqual(Quadrilateral left, Quadrilateral right) {
        // Uses the tolerant almostEquals comparison, the same test as equals.
        return PointD2.almostEquals(left.topLeft, right.topLeft) &&
                PointD2.almostEquals(left.topRight, right.topRight) &&
                PointD2.almostEquals(left.bottomRight, right.bottomRight) &&
                PointD2.almostEquals(left.bottomLeft, right.bottomLeft);
    }

    /**
     * Checks pairs of corners on non-equality.
     *
     * @param left  Left quadrilateral to compare.
     * @param right Right quadrilateral to compare.
     * @return {@code true} if any pair of corners is not equal; otherwise {@code false}.
     */
    public static boolean areNotEqual(Quadrilateral left, Quadrilateral right) {
        // Exact negation of areEqual.
        return !PointD2.almostEquals(left.topLeft, right.topLeft) ||
                !PointD2.almostEquals(left.topRight, right.topRight) ||
                !PointD2.almostEquals(left.bottomRight, right.bottomRight) ||
                !PointD2.almostEquals(left.bottomLeft, right.bottomLeft);
    }

    /**
     * Checks on equality with specified quadrilateral. Corners are compared with {@link PointD2#almostEquals(PointD2, PointD2)} method.
     *
     * @param obj Quadrilateral to compare with this quadrilateral.
     * @return {@code true} if this quadrilateral and given quadrilateral corners are equal; otherwise {@code false}.
     * @see #areEqual(Quadrilateral, Quadrilateral)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // Corners are compared pairwise by position, so the same points in a different order are
        // not equal.
        if (obj instanceof Quadrilateral) {
            Quadrilateral quadrilateral = (Quadrilateral) obj;
            return PointD2.almostEquals(topLeft, quadrilateral.topLeft) &&
                    PointD2.almostEquals(topRight, quadrilateral.topRight) &&
                    PointD2.almostEquals(bottomRight, quadrilateral.bottomRight) &&
                    PointD2.almostEquals(bottomLeft, quadrilateral.bottomLeft);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int h1 = topLeft.hashCode();
        int h2 = topRight.hashCode();
        int h3 = bottomRight.hashCode();
        int h4 = bottomLeft.hashCode();
        return h1 ^ h2 ^ h3 ^ h4;
    }

    @Override
    public final IEnumerator2<PointD2> iterator() {
        // Iterates over fresh copies, so changing a yielded point leaves the corners unchanged.
        return ArrayHelper2.asList(getCorners()).iterator();
    }

    @Override
    public String toString() {
        // Coordinates are rounded to 10 decimal places and formatted with the culture from
        // CultureInfo2 into the eight FORMAT slots.
        return StringHelper.format(
                CultureInfo2.getInvariantCulture(),
                FORMAT,
                new Object[]{
                        MathUtils.round(topLeft.getX(), 10),
                        MathUtils.round(topLeft.getY(), 10),
                        MathUtils.round(topRight.getX(), 10),
                        MathUtils.round(topRight.getY(), 10),
                        MathUtils.round(bottomRight.getX(), 10),
                        MathUtils.round(bottomRight.getY(), 10),
                        MathUtils.round(bottomLeft.getX(), 10),
                        MathUtils.round(bottomLeft.getY(), 10)
                });
    }

    /**
     * Each corner is combined with the same point, and a new quadrilateral is returned. This
     * instance is left unchanged.
     */
    public final Quadrilateral plus(PointD2 point) {
        return new Quadrilateral(
                PointD2.add(topLeft, point),
                PointD2.add(topRight, point),
                PointD2.add(bottomRight, point),
                PointD2.add(bottomLeft, point));
    }

    public final Quadrilateral minus(PointD2 point) {
        return new Quadrilateral(
                PointD2.subtract(topLeft, point),
                PointD2.subtract(topRight, point),
                PointD2.subtract(bottomRight, point),
                PointD2.subtract(bottomLeft, point));
    }

    public final Quadrilateral multiply(PointD2 point) {
        return new Quadrilateral(
                PointD2.multiply(topLeft, point),
                PointD2.multiply(topRight, point),
                PointD2.multiply(bottomRight, point),
                PointD2.multiply(bottomLeft, point));
    }

    public final Quadrilateral divide(PointD2 point) {
        return new Quadrilateral(
                PointD2.divide(topLeft, point),
                PointD2.divide(topRight, point),
                PointD2.divide(bottomRight, point),
                PointD2.divide(bottomLeft, point));
    }

    // Copies this quadrilateral's corners into the given target.
    public void copyFrom(Quadrilateral target) {
        topLeft.copyTo(target.topLeft);
        topRight.copyTo(target.topRight);
        bottomRight.copyTo(target.bottomRight);
        bottomLeft.copyTo(target.bottomLeft);
    }

    public Quadrilateral copy() {
        // Starts from a default quadrilateral, then copyFrom overwrites its corners with this
        // one's.
        Quadrilateral r = new Quadrilateral();
        copyFrom(r);
        return r;
    }

    public static boolean isSame(Quadrilateral left, Quadrilateral right) {
        // Delegates to equals, so a null left argument throws a NullPointerException.
        return left.equals(right);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a Quadrilateral.
        copyFrom((Quadrilateral) target);
    }
}
