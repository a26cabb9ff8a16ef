package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Represents a quadrilateral in 2-D drawing surface.
 */
@Attribute2
public class Quadrilateral extends CloneableBase implements Enumerable<PointD2> {
    /**
     Corner value format.
     */
    public static final String cornerFormat = "({0}, {1}), ({2}, {3}), ({4}, {5}), ({6}, {7})";
    /**
     * Each corner starts as its own PointD2 because the copying constructors and copyTo write into
     * these objects instead of replacing them.
     */
    public PointD2 topLeft = new PointD2();
    public PointD2 topRight = new PointD2();
    public PointD2 bottomRight = new PointD2();
    public PointD2 bottomLeft = new PointD2();

    /**
     Initializes a new instance of the {@link Quadrilateral} class.
     */
    public Quadrilateral() {
    }

    /**
     Initializes a new instance of the {@link Quadrilateral} class from
     <code>{ topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y }</code>.
     */
    public Quadrilateral(double values[]) {
        if (values == null || values.length != 8) {
            throw new ImageException2("Quadrilateral matrix must be not null and have exactly eight values.");
        }

        // These new points replace the ones created at the field declarations.
        this.topLeft = new PointD2(values[0], values[1]);
        this.topRight = new PointD2(values[2], values[3]);
        this.bottomRight = new PointD2(values[4], values[5]);
        this.bottomLeft = new PointD2(values[6], values[7]);
    }

    /**
     Initializes a new instance of the {@link Quadrilateral} class from the corners of a rectangle.
     */
    public Quadrilateral(Rectangle2 rect) {
        this();
        topLeft = new PointD2(rect.getLeft(), rect.getTop());
        topRight = new PointD2(rect.getRight(), rect.getTop());
        bottomRight = new PointD2(rect.getRight(), rect.getBottom());
        bottomLeft = new PointD2(rect.getLeft(), rect.getBottom());
    }

    /**
     Initializes a new instance of the {@link Quadrilateral} class.
     <p>{topLeft, topRight, bottomRight, bottomLeft}</p>
     */
    public Quadrilateral(PointD2[] corners) {
        // Only the array is checked. A null element fails when it is copied.
        if (corners == null || corners.length != 4) {
            throw new ImageException2("Quadrilateral corners must be not null and have exactly four corners.");
        }

        // Values go into this instance's existing points, so the caller's PointD2 objects are never
        // held by the quad.
        corners[0].copyTo(topLeft);
        corners[1].copyTo(topRight);
        corners[2].copyTo(bottomRight);
        corners[3].copyTo(bottomLeft);
    }

    /**
     Initializes a new instance of the {@link Quadrilateral} class.
     <p>{topLeft, topRight, bottomRight, bottomLeft}</p>
     */
    public Quadrilateral(PointD2 topLeft, PointD2 topRight, PointD2 bottomRight, PointD2 bottomLeft) {
        topLeft.copyTo(this.topLeft);
        topRight.copyTo(this.topRight);
        bottomRight.copyTo(this.bottomRight);
        bottomLeft.copyTo(this.bottomLeft);
    }

    /**
     returns array of doubles.
     */
    public final double[] toDoubleArray() {
        // The layout is the same eight-value order the double[] constructor accepts.
        double[] array = new double[8];

        array[0] = topLeft.getX();
        array[1] = topLeft.getY();

        array[2] = topRight.getX();
        array[3] = topRight.getY();

        array[4] = bottomRight.getX();
        array[5] = bottomRight.getY();

        array[6] = bottomLeft.getX();
        array[7] = bottomLeft.getY();
        return array;
    }

    /**
     Determines whether all elements have finite values.
     */
    public final boolean isFinite() {
        return topLeft.isFinite() && topRight.isFinite() && bottomRight.isFinite() && bottomLeft.isFinite();
    }

    /**
     Gets quadrilateral corners.
     */
    public final PointD2[] getCorners() {
        // Corners come out as topLeft, topRight, bottomRight, bottomLeft, which is the order of
        // the PointD2[] constructor.
        PointD2[] corners = (PointD2[]) ArrayUtils.toArray(ArrayUtils.createInstance(TypeHelper.getType(PointD2.class), 4));
        topLeft.copyTo(corners[0]);
        topRight.copyTo(corners[1]);
        bottomRight.copyTo(corners[2]);
        bottomLeft.copyTo(corners[3]);
        return corners;
    }

    /**
     Translates quad by point.
     */
    public static Quadrilateral add(Quadrilateral quad, PointF2 point) {
        // The point is converted to PointD2 so the same offset can be added to all four corners.
        PointD2 pt = new PointD2(point.getX(), point.getY());
        return new Quadrilateral(PointD2.add(quad.topLeft, pt), PointD2.add(quad.topRight, pt), PointD2.add(quad.bottomRight, pt), PointD2.add(quad.bottomLeft, pt));
    }

    /**
     * Eastablishes quad coordinates relative to point.
     */
    public static Quadrilateral subtract(Quadrilateral quad, PointF2 point) {
        PointD2 pt = new PointD2(point.getX(), point.getY());
        return new Quadrilateral(PointD2.subtract(quad.topLeft, pt), PointD2.subtract(quad.topRight, pt), PointD2.subtract(quad.bottomRight, pt), PointD2.subtract(quad.bottomLeft, pt));
    }

    /**
     * Tests for equality of two quadrilaterals.
     */
    public static boolean areEqual(Quadrilateral quad1, Quadrilateral quad2) {
        // Corners are compared by position, so a quad with the same points in another order is not
        // equal. A null argument throws NullPointerException.
        return PointD2.areEqual(quad1.topLeft, quad2.topLeft)
            && PointD2.areEqual(quad1.topRight, quad2.topRight)
            && PointD2.areEqual(quad1.bottomRight, quad2.bottomRight)
            && PointD2.areEqual(quad1.bottomLeft, quad2.bottomLeft);
    }

    /**
     * Tests for inequality of two quadrilaterals.
     */
    public static boolean areNotEqual(Quadrilateral quad1, Quadrilateral quad2) {
        // This is the exact negation of areEqual. Keep the two in step.
        return !PointD2.areEqual(quad1.topLeft, quad2.topLeft)
            || !PointD2.areEqual(quad1.topRight, quad2.topRight)
            || !PointD2.areEqual(quad1.bottomRight, quad2.bottomRight)
            || !PointD2.areEqual(quad1.bottomLeft, quad2.bottomLeft);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (obj instanceof Quadrilateral) {
            Quadrilateral quad = (Quadrilateral) obj;
            return PointD2.areEqual(topLeft, quad.topLeft)
                && PointD2.areEqual(topRight, quad.topRight)
                && PointD2.areEqual(bottomRight, quad.bottomRight)
                && PointD2.areEqual(bottomLeft, quad.bottomLeft);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR ignores corner order, and equal hashes cancel. For example, with topLeft equal to
        // topRight and bottomRight equal to bottomLeft, the result is 0.
        return topLeft.hashCode() ^ topRight.hashCode() ^ bottomRight.hashCode() ^ bottomLeft.hashCode();
    }

    @Override
    public final Enumerator<PointD2> iterator() {
        // The iteration runs over a fresh array from getCorners, in corner order.
        return com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable.skip(java.util.Arrays.asList(getCorners()), 0).iterator();
    }

    @Override
    public String toString() {
        return StringUtils.format(CultureInfo2.getInvariantCulture(), cornerFormat, new Object[]{topLeft.getX(), topLeft.getY(),
            topRight.getX(), topRight.getY(), bottomRight.getX(), bottomRight.getY(), bottomLeft.getX(), bottomLeft.getY()});
    }

    /**
     Translates quad by point.
     */
    public final Quadrilateral add(PointD2 point) {
        // Every corner is offset by the same point. A new quad is returned and this one is left
        // unchanged.
        return new Quadrilateral(PointD2.add(topLeft, point), PointD2.add(topRight, point), PointD2.add(bottomRight, point), PointD2.add(bottomLeft, point));
    }

    /**
     * Eastablishes quad coordinates relative to point.
     */
    public final Quadrilateral subtract(PointD2 point) {
        return new Quadrilateral(PointD2.subtract(topLeft, point), PointD2.subtract(topRight, point), PointD2.subtract(bottomRight, point), PointD2.subtract(bottomLeft, point));
    }

    /**
     * Scales quad by point.
     */
    public final Quadrilateral multiply(PointD2 point) {
        // Each corner is combined with the same point, and a new quad is returned.
        return new Quadrilateral(PointD2.multiply(topLeft, point), PointD2.multiply(topRight, point), PointD2.multiply(bottomRight, point), PointD2.multiply(bottomLeft, point));
    }

    /**
     * Divides quad by point.
     */
    public final Quadrilateral divide(PointD2 point) {
        return new Quadrilateral(PointD2.divide(topLeft, point), PointD2.divide(topRight, point), PointD2.divide(bottomRight, point), PointD2.divide(bottomLeft, point));
    }

    /**
     Copies the corners of this instance into the given quadrilateral.
     */
    public void copyTo(Quadrilateral quadrilateral) {
        topLeft.copyTo(quadrilateral.topLeft);
        topRight.copyTo(quadrilateral.topRight);
        bottomRight.copyTo(quadrilateral.bottomRight);
        bottomLeft.copyTo(quadrilateral.bottomLeft);
    }

    public Quadrilateral duplicate() {
        // This starts from default corners, which copyTo then overwrites.
        Quadrilateral q = new Quadrilateral();
        this.copyTo(q);
        return q;
    }

    /**
     Creates a new object that is a copy of the current instance.
     */
    @Override
    public Object Clone() {
        return this.duplicate();
    }

    /**
     Copies data to the given object of the {@link Quadrilateral} type.
     */
    @Override
    public void CloneTo(Object o) {
        // A non-Quadrilateral argument throws ClassCastException. The target's corner objects are
        // overwritten in place.
        Quadrilateral reg = (Quadrilateral) o;
        this.copyTo(reg);
    }
}
