package com.belvovio.editor.internal.c.a.pd.internal.layout7;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

/**
 * Mutable margin values. The fields are public and can be changed directly.
 */
public class Margins2 extends GenericWrapper {
    /**
     * Gets or sets the left.
     */
    public float left;
    /**
     * Gets or sets the top.
     */
    public float top;
    /**
     * Gets or sets the right.
     */
    public float right;
    /**
     * Gets or sets the bottom.
     */
    public float bottom;

    /**
     * Initializes a new instance of the {@link Margins2} class.
     */
    public Margins2() {

    }

    /**
     * Initializes a new instance of the {@link Margins2} class.
     *
     * @param left   The left.
     * @param top    The top.
     * @param right  The right.
     * @param bottom The bottom.
     */
    public Margins2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Gets the zero Margins.
     *
     * @return The Margins that is zero-sized.
     */
    public static Margins2 zero() {
        return new Margins2(0, 0, 0, 0);
    }

    /**
     * Copies content of current object to the target.
     *
     * @param target The target of the copy operation.
     */
    public void copyTo(Margins2 target) {
        // Overwrites all four fields of target. target must not be null.
        target.left = left;
        target.top = top;
        target.right = right;
        target.bottom = bottom;
    }

    /**
     * Creates a clone of the current object.
     *
     * @return The clone.
     */
    public Margins2 duplicate() {
        Margins2 copy = new Margins2();
        this.copyTo(copy);

        return copy;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    /**
     * Uses == on floats, so NaN never matches and 0.0 equals -0.0.
     */
    private boolean sameValues(Margins2 other) {
        return other.left == this.left &&
                other.top == this.top &&
                other.right == this.right &&
                other.bottom == this.bottom;
    }

    @Override
    public boolean equals(Object o) {
        // With assertions enabled, a null argument fails here. Otherwise the next line returns
        // false.
        assert o != null;
        if (RuntimeTypes.referenceEquals(null, o)) return false;
        if (RuntimeTypes.referenceEquals(this, o)) return true;
        if (!(o instanceof Margins2)) return false;

        return sameValues((Margins2) o);
    }

    /**
     * a must not be null. b may be null.
     */
    public static boolean equal(Margins2 a, Margins2 b) {
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }


    @Override
    public void CloneTo(Object o) {
        // Throws ClassCastException unless o is a Margins2.
        this.copyTo((Margins2) o);
    }
}
