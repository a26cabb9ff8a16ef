package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Represents a collection of three points.
 */
public class PointTriple extends CloneableBase {

    /**
     * The three points are created once and never replaced. Setters copy into them, so a getter
     * returns the live instance, and changing that instance changes this triple.
     */
    private PointF2 first = new PointF2();
    private PointF2 second = new PointF2();
    private PointF2 third = new PointF2();

    /**
     * Gets the first point.
     *
     * @return The first point.
     */
    public PointF2 getFirst() {
        return this.first;
    }

    /**
     * Copies the coordinates of value into the held point instead of keeping the reference. A null
     * value throws NullPointerException.
     */
    public void setFirst(PointF2 value) {
        value.copyTo(first);
    }

    /**
     * Gets the second point.
     *
     * @return The second point.
     */
    public PointF2 getSecond() {
        return this.second;
    }

    public void setSecond(PointF2 value) {
        value.copyTo(second);
    }

    /**
     * Gets the third point.
     *
     * @return The third point.
     */
    public PointF2 getThird() {
        return this.third;
    }

    public void setThird(PointF2 value) {
        value.copyTo(third);
    }

    /**
     * Writes into the target's existing points, so target must be non-null and keeps its own point
     * instances.
     */
    public void copyTo(PointTriple target) {
        this.first.copyTo(target.first);
        this.second.copyTo(target.second);
        this.third.copyTo(target.third);
    }

    /**
     * Clones this instance.
     *
     * @return A new cloned instance of type {@see PointTriple} with the exact same values.
     */
    public PointTriple copy() {
        PointTriple result = new PointTriple();
        this.copyTo(result);
        return result;
    }

    /**
     * Indicates whether this instance and another triple hold the same points.
     *
     * @param other Another triple to compare to.
     * @return true if all three points are equal; otherwise, false.
     */
    private boolean sameAs(PointTriple other) {
        return TypeResolver.equalsOrBothNull(other.first, this.first) && TypeResolver.equalsOrBothNull(other.second, this.second) && TypeResolver.equalsOrBothNull(other.third, this.third);
    }

    @Override
    public boolean equals(Object obj) {
        if (TypeResolver.referenceEquals(null, obj)) {
            return false;
        }
        if (TypeResolver.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof PointTriple)) {
            return false;
        }

        return this.sameAs((PointTriple) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this object.
     */
    @Override
    public int hashCode() {
        // OR-ing the three hashes ignores point order. Triples holding the same points in a
        // different order hash alike but are not equal.
        return this.second.hashCode() | this.third.hashCode() | this.first.hashCode();
    }

    /**
     * Compares two triples for equality.
     *
     * @param left A triple to compare.
     * @param right A triple to compare.
     * @return true if the two elements are equal; otherwise, false.
     */
    public static boolean areEqual(PointTriple left, PointTriple right) {
        // left must be non-null. A null right returns false.
        return left.equals(right);
    }

    @Override
    public Object Clone() {
        // Returns a separate triple with copied points, not shared ones.
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target that is not a PointTriple throws ClassCastException.
        this.copyTo((PointTriple) target);
    }
}
