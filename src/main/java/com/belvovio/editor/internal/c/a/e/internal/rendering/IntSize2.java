package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

/**
 * Mutable width and height pair; equality and hash use both fields.
 */
public class IntSize2 extends Struct {

    private int width;

    private int height;

    public IntSize2() {
        super();
    }

    /**
     * Creates a size with the given values.
     *
     * @param x the width
     * @param y the height
     */
    public IntSize2(final int x, final int y) {
        this.width = x;
        this.height = y;
    }

    /**
     * Copy sizes to another struct.
     *
     * @param size the target struct
     */
    public void copyTo(IntSize2 size) {

        size.width = this.width;
        size.height = this.height;
    }

    /**
     * Get copy of current struct.
     *
     * @return Copy of struct.
     */
    public IntSize2 copy() {
        // Built through the empty constructor and then filled by copyTo, so the copy never shares
        // state.
        IntSize2 _intSize = new IntSize2();
        this.copyTo(_intSize);
        return _intSize;
    }

    /**
     * Get copy of current struct.
     *
     * @return Copy of struct.
     */
    @Override
    public Object clone() {
        return (Object) copy();
    }

    /**
     * Tests whether or not the specified {@code IntSize2} is equal to this
     * {@code IntSize2} by evaluating the attribute values.
     *
     * @param other an {@code IntSize2} to compare with this {@code IntSize2}
     * @return {@code true} if the width and height attributes are equal;
     * {@code false} otherwise.
     */
    private boolean isSameSize(IntSize2 other) {
        return ( (other.width == this.width) && (other.height == this.height) );
    }

    /**
     * Determines whether the specified object is equal to this
     * {@code IntSize2}.
     * <p>
     * The result is {@code true} if and only if the argument is not
     * {@code null} and is an {@code IntSize2} object that has the same width and
     * height as this object.
     *
     * @param obj the object to test for equality with this
     *            {@code IntSize2}
     * @return {@code true} if the objects are the same; {@code false}
     * otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        assert obj != null;

        // A null argument gives false, as the equals contract requires.
        if ( ObjectExtensions.referenceEquals(null, obj) )
            return false;
        if ( ObjectExtensions.referenceEquals(this, obj) )
            return true;

        if ( !(obj instanceof IntSize2) ) {
            return false;
        }

        return isSameSize((IntSize2) obj);
    }

    /**
     * Returns the hash code for this {@code IntSize2}, computed as
     *
     * <pre>
     * 31 * width + height
     * </pre>
     *
     * @return the hashcode for this {@code IntSize2} object.
     */
    @Override
    public int hashCode() {
        // Example: width 3, height 4 gives 97; large values wrap around silently, and equal sizes
        // always give equal hashes.
        return 31 * width + height;
    }

    /**
     * Create a clone.
     *
     * @return Copy of struct.
     */
    @Override
    public Object Clone() {
        // Same result as clone: a new IntSize2 with equal width and height.
        return this.copy();
    }
}
