package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/********************************************************************************
 * 2D vector of integers
 *******************************************************************************/
public class IntVector extends PropertyBase {
    /**
     * Mutable. equals and hashCode use x and y, so changing a vector while it is a hash key breaks
     * lookup.
     */
    private int x;
    private int y;

    /****************************************************************************
     * Initializes a new instance of the {@link IntVector} class
     ***************************************************************************/
    public IntVector() {
    }

    /****************************************************************************
     * Initializes a new instance of the {@link IntVector} class
     * 
     * @param x
     *            The x co-ordinate.
     * @param y
     *            The y co-ordinate.
     ***************************************************************************/
    public IntVector(int x, int y) {
        setX(x);
        setY(y);
    }

    /****************************************************************************
     * Gets the x co-ordinate.
     ***************************************************************************/
    public final int getX() {
        return x;
    }

    /****************************************************************************
     * Sets the x co-ordinate.
     ***************************************************************************/
    public final void setX(int value) {
        x = value;
    }

    /****************************************************************************
     * Gets the y co-ordinate.
     ***************************************************************************/
    public final int getY() {
        return y;
    }

    /****************************************************************************
     * Sets the y co-ordinate.
     ***************************************************************************/
    public final void setY(int value) {
        y = value;
    }

    /****************************************************************************
     * Returns the length of the vector
     ***************************************************************************/
    public final float length() {
        // Euclidean length as a float; (3,4) gives 5.
        return (float) MathHelper.sqrt(getX() * getX() + (double) getY() * getY());
    }

    /****************************************************************************
     * Subtracts a vector from a vector
     * 
     * @param a
     *            The vector to subtract from.
     * @param b
     *            The vector to subtract.
     * @return Result vector.
     ***************************************************************************/
    public static IntVector subtract(IntVector a, IntVector b) {
        // Returns a new vector; neither operand is changed.
        return new IntVector(a.getX() - b.getX(), a.getY() - b.getY());
    }

    /****************************************************************************
     * Converts integer vector to float vector
     * 
     * @param p
     *            Integer vector.
     * @return Float vector.
     ***************************************************************************/
    public static Vector2 toFloatPoint(IntVector p) {
        return new Vector2(p.getX(), p.getY());
    }

    /**
     * Writes the fields directly, overwriting the target; target must not be null.
     */
    public void copyTo(IntVector target) {
        target.x = this.x;
        target.y = this.y;
    }

    public IntVector copy() {
        IntVector v = new IntVector();
        copyTo(v);
        return v;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal vectors have equal hashes.
        return HashUtil.combine(x, y);
    }

    private boolean matches(IntVector other) {
        return x == other.x && y == other.y;
    }

    @Override
    public boolean equals(Object obj) {
        // null is never equal. Subclass instances also compare by x and y alone.
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!(obj instanceof IntVector)) {
            return false;
        }
        return matches((IntVector) obj);
    }

    @Override
    public Object Clone() {
        // clone and Clone both return an independent copy made through copyTo.
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target that is not an IntVector throws ClassCastException.
        copyTo((IntVector) target);
    }
}
