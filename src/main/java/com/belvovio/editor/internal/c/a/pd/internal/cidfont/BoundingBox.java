package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class BoundingBox extends GenericWrapper {
    private static BoundingBox empty;
    private double left;
    private double bottom;
    private double right;
    private double top;

    public BoundingBox() {
    }

    public BoundingBox(double separatedLeftBoundary, double separatedBottomBoundary) {
        setLeft(separatedLeftBoundary);
        setBottom(separatedBottomBoundary);
        setTop(0);
        setRight(0);
    }

    public BoundingBox(double separatedLeftBoundary, double separatedBottomBoundary,
                       double separatedRightBoundary,
                       double separatedTopBoundary) {
        setLeft(separatedLeftBoundary);
        setBottom(separatedBottomBoundary);
        setRight(separatedRightBoundary);
        setTop(separatedTopBoundary);
    }

    public static BoundingBox getEmpty() {
        if (empty == null) {
            empty = new BoundingBox(0, 0);
        }
        return empty;
    }

    public static void resetEmpty() {
        empty = null;
    }

    /**
     * <summary>
     * Compares two <see cref="BoundingBox" /> objects. The result specifies
     * whether the values of the <see cref="Left" />, <see cref="Bottom" />, <see cref="Right" />, and <see cref="Top" />
     * properties of the two <see cref="BoundingBox" /> structures are equal.
     * </summary>
     *  <param name="box0">
     * A <see cref="BoundingBox" /> object to compare.
     * </param>
     *  <param name="box1">
     * A <see cref="BoundingBox" /> object to compare.
     * </param>
     *  <returns>
     * <string>true</string> if the box0 has same left, bottom, right and top values as
     * box1; otherwise, <string>false</string>.
     * </returns>
     */
    public static boolean areEqual(BoundingBox box0, BoundingBox box1) {
        return box0.getLeft() == box1.getLeft() && box0.getBottom() == box1.getBottom() &&
                box0.getRight() == box1.getRight() && box0.getTop() == box1.getTop();
    }

    /**
     * <summary>
     * Compares two <see cref="BoundingBox" /> objects. The result specifies whether
     * the values of the <see cref="Left" />, <see cref="Bottom" />, <see cref="Right" />, and <see cref="Top" />
     * properties of the two <see cref="BoundingBox" /> structures are unequal.
     * </summary>
     * <param name="box0">
     * A <see cref="BoundingBox" /> object to compare.
     * </param>
     * <param name="box1">
     * A <see cref="BoundingBox" /> object to compare.
     * </param>
     * <returns>
     * <string>true</string> if the box0 has different left, bottom, right or top values
     * to box1; otherwise, <string>false</string>.
     * </returns>
     */
    public static boolean areDifferent(BoundingBox box0, BoundingBox box1) {
        return box0.getLeft() != box1.getLeft() || box0.getBottom() != box1.getBottom() ||
                box0.getRight() != box1.getRight() || box0.getTop() != box1.getTop();
    }

    /**
     * Gets the hash code for a rectangle
     *
     * @return The hash code
     */
    @Override
    public int hashCode() {
        // A prime number for the hash, chosen so the hash codes distribute
        // well in a hash table
        int hash = 23;

        // Here we mix the hash code for each field with the hash so far
        // (multiplied by the prime number) so identical values in different
        // fields will have a different effect on the hash.
        // Note that this mixing also has the effect that if a field has the
        // value zero, it has no effect on the hash.
        hash = hash * 17 + Double.valueOf(getBottom()).hashCode();
        hash = hash * 23 + Double.valueOf(getRight()).hashCode();
        hash = hash * 23 + Double.valueOf(getTop()).hashCode();
        hash = hash * 23 + Double.valueOf(getLeft()).hashCode();
        return hash;
    }

    /**
     * <summary>
     * Copies the left, bottom, right and top values of this <see cref="BoundingBox" /> into another one.
     * </summary>
     * <param name="copy">
     * The <see cref="BoundingBox" /> that receives the values.
     * </param>
     */
    public void copyTo(BoundingBox copy) {
        copy.setLeft(getLeft());
        copy.setBottom(getBottom());
        copy.setRight(getRight());
        copy.setTop(getTop());
    }

    /**
     * <summary>
     * Creates a copy of this <see cref="BoundingBox" />.
     * </summary>
     * <returns>
     * A new <see cref="BoundingBox" /> with the same values.
     * </returns>
     */
    public BoundingBox copy() {
        BoundingBox clone = new BoundingBox();
        copyTo(clone);
        return clone;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    private boolean equalsExact(BoundingBox obj) {
        return Double.compare(obj.getLeft(), this.getLeft()) == 0 &&
                Double.compare(obj.getBottom(), this.getBottom()) == 0 &&
                Double.compare(obj.getRight(), this.getRight()) == 0 &&
                Double.compare(obj.getTop(), this.getTop()) == 0;
    }

    /**
     * <summary>
     * Overrides <see cref="Object.Equals" />. Compares this <see cref="BoundingBox" />
     * to a specified object to determine whether the two are equal. The object
     * must be of type <see cref="BoundingBox" />. The actual comparison is delegated to <see
     * cref="equalsExact" /> method.
     * </summary>
     * <param name="obj">
     * The <see cref="T:Object" /> to compare.
     * </param>
     * <returns>
     * <string>true</string> if the <paramref name="obj" /> is a <see
     * cref="BoundingBox" /> and has the same value as this <see cref="BoundingBox" />;
     * otherwise, <string>false</string>.
     * </returns>
     */
    @Override
    public boolean equals(Object obj) {
        assert obj != null;

        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }

        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof BoundingBox)) {
            return false;
        }

        return equalsExact((BoundingBox) obj);
    }

    /**
     * <summary>
     * Returns true if thisRect and otherRect have same left, bottom, right and top
     * properties; otherwise false
     * </summary>
     */
    public static boolean valuesEqual(BoundingBox thisRect, BoundingBox otherRect) {
        return thisRect.equals(otherRect);
    }

    /**
     * <summary>
     * Gets the x-dimension of the left edge of this <see cref="BoundingBox" />.
     * </summary>
     * <returns>
     * The x-dimension of the left edge of this <see cref="BoundingBox" />.
     * </returns>
     * <value>
     * The x-dimension of the left edge of this <see cref="BoundingBox" />.
     * </value>
     */
    public double getLeft() {
        return left;
    }

    /**
     * <summary>
     * Sets the x-dimension of the left edge of this <see cref="BoundingBox" />.
     * </summary>
     * <value>
     * The x-dimension of the left edge of this <see cref="BoundingBox" />.
     * </value>
     * <param name="value">
     * <string>value</string> - The x-dimension of the left edge of this
     * <see cref="BoundingBox" />.
     * </param>
     */
    public void setLeft(double value) {
        left = value;
    }

    /**
     * <summary>
     * Gets the y-dimension of the bottom edge of this <see cref="BoundingBox" />.
     * </summary>
     * <returns>
     * The y-dimension of the bottom edge of this <see cref="BoundingBox" />.
     * </returns>
     * <value>
     * The y-dimension of the bottom edge of this <see cref="BoundingBox" />.
     * </value>
     */
    public double getBottom() {
        return bottom;
    }

    /**
     * <summary>
     * Sets the y-dimension of the bottom edge of this <see cref="BoundingBox" />.
     * </summary>
     * <value>
     * The y-dimension of the bottom edge of this <see cref="BoundingBox" />.
     * </value>
     * <param name="value">
     * <string>value</string> - The y-dimension of the bottom edge of this
     * <see cref="BoundingBox" />.
     * </param>
     */
    public void setBottom(double value) {
        bottom = value;
    }

    /**
     * <summary>
     * Gets the x-dimension of the right edge of this <see cref="BoundingBox" />.
     * </summary>
     * <returns>
     * The x-dimension of the right edge of this <see cref="BoundingBox" />.
     * </returns>
     * <value>
     * The x-dimension of the right edge of this <see cref="BoundingBox" />.
     * </value>
     */
    public double getRight() {
        return right;
    }

    /**
     * <summary>
     * Sets the x-dimension of the right edge of this <see cref="BoundingBox" />.
     * </summary>
     * <value>
     * The x-dimension of the right edge of this <see cref="BoundingBox" />.
     * </value>
     * <param name="value">
     * <string>value</string> - The x-dimension of the right edge of this
     * <see cref="BoundingBox" />.
     * </param>
     */
    public void setRight(double value) {
        right = value;
    }

    /**
     * <summary>
     * Gets the y-dimension of the top edge of this <see cref="BoundingBox" />.
     * </summary>
     * <returns>
     * The y-dimension of the top edge of this <see cref="BoundingBox" />.
     * </returns>
     * <value>
     * The y-dimension of the top edge of this <see cref="BoundingBox" />.
     * </value>
     */
    public double getTop() {
        return top;
    }

    /**
     * <summary>
     * Sets the y-dimension of the top edge of this <see cref="BoundingBox" />.
     * </summary>
     * <value>
     * The y-dimension of the top edge of this <see cref="BoundingBox" />.
     * </value>
     * <param name="value">
     * <string>value</string> - The y-dimension of the top edge of this
     * <see cref="BoundingBox" />.
     * </param>
     */
    public void setTop(double value) {
        top = value;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object other) {
        copyTo((BoundingBox) other);
    }
}
