package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

@Attribute2
public class SizeF2 extends CloneableBase<SizeF2> {

    /**
     * This shared instance is never returned directly. The class has setters, so getEmpty hands
     * out a clone.
     */
    private static final SizeF2 EMPTY = new SizeF2();
    private float width;
    private float height;

    /**
     * Initializes a new instance of the {@link SizeF2} class with zero width
     * and height.
     *
     */
    public SizeF2() {
    }

    /**
     * Copies the two floats; a null size throws NullPointerException.
     */
    public SizeF2(SizeF2 size) {
        this.width = size.width;
        this.height = size.height;
    }

    /**
     * x becomes width and y becomes height.
     */
    public SizeF2(PointF2 pt) {
        this.width = pt.getX();
        this.height = pt.getY();
    }

    public SizeF2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Gets a new
     * {@link SizeF2}
     * with zero width and height.
     */
    public static SizeF2 getEmpty() {
        return EMPTY.Clone();
    }

    /**
     * Gets a value indicating whether this
     * {@link SizeF2}
     * has zero width and height.
     *
     * @return A value indicating whether this
     * {@link SizeF2}
     * is empty.
     */
    public boolean isEmpty() {
        // Uses exact float comparison. -0.0f counts as zero, a tiny value such as 1e-7f does not,
        // and a NaN dimension is never empty.
        return this.width == 0.0f && this.height == 0.0f;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float value) {
        this.width = value;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float value) {
        this.height = value;
    }

    public static SizeF2 op_Addition(SizeF2 sz1, SizeF2 sz2) {
        return SizeF2.add(sz1, sz2);
    }

    public static SizeF2 op_Subtraction(SizeF2 sz1, SizeF2 sz2) {
        return SizeF2.subtract(sz1, sz2);
    }

    public static boolean op_Equality(SizeF2 sz1, SizeF2 sz2) {
        // Plain float == makes a size with a NaN dimension unequal even to itself, and -0.0f
        // equals 0.0f. Unlike equals, it does not compare runtime types, and a null argument
        // throws.
        return sz1.width == sz2.width && sz1.height == sz2.height;
    }

    public static boolean op_Inequality(SizeF2 sz1, SizeF2 sz2) {
        return !SizeF2.op_Equality(sz1, sz2);
    }

    /**
     * Converts the specified
     * {@link SizeF2}
     * to a
     * {@link PointF2}
     * .
     *
     * @param size The {@link SizeF2} to be converted
     * @return The {@link PointF2} to which this operator converts.
     */
    public static PointF2 to_PointF(SizeF2 size) {
        return new PointF2(size.width, size.height);
    }

    /**
     * Adds the width and height of one
     * {@link SizeF2}
     * structure to the width and height of another
     * {@link SizeF2}
     * structure.
     *
     * @param sz1 The first
     * {@link SizeF2}
     * to add.
     * @param sz2 The second
     * {@link SizeF2}
     * to add.
     * @return A
     * {@link SizeF2}
     * structure that is the result of the addition operation.
     */
    public static SizeF2 add(SizeF2 sz1, SizeF2 sz2) {
        return new SizeF2(sz1.width + sz2.width, sz1.height + sz2.height);
    }

    /**
     * Subtracts the width and height of one
     * {@link SizeF2}
     * structure from the width and height of another
     * {@link SizeF2}
     * structure.
     *
     * @param sz1 The
     * {@link SizeF2}
     * structure on the left side of the subtraction operator.
     * @param sz2 The
     * {@link SizeF2}
     * structure on the right side of the subtraction operator.
     * @return A structure that is the result of the subtraction operation.
     */
    public static SizeF2 subtract(SizeF2 sz1, SizeF2 sz2) {
        return new SizeF2(sz1.width - sz2.width, sz1.height - sz2.height);
    }

    /**
     * Converts this
     * {@link SizeF2}
     * to a
     * {@link PointF2}
     * .
     *
     * @return The {@link PointF2} to which this method converts.
     */
    public PointF2 toPointF() {
        return SizeF2.to_PointF(this);
    }

    /**
     * Creates a {@link Size2} with the coordinates of the specified {@link SizeF2}.
     *
     * @return The {@link Size2} this method converts to.
     */
    public Size2 toSize() {
        return Size2.truncate(this);
    }

    /**
     * Tests to see whether the specified object is a
     * {@link SizeF2}
     * , and if its width and height are equal to the width and height of this
     * {@link SizeF2}
     * .
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SizeF2)) {
            return false;
        }

        SizeF2 sizeF = (SizeF2) obj;
        // Besides the dimensions, the runtime types must match. A subclass instance with the same
        // width and height is not equal to a plain SizeF2.
        return sizeF.width == this.width
                && sizeF.height == this.height
                && TypeResolver.getTypeOf(sizeF).equals(TypeResolver.getTypeOf(this));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Each dimension is truncated to int before the xor, so (2.7, 5.1) hashes to 2 ^ 5 = 7.
        // Sizes that differ only in their fractions share a hash, and equal sizes still hash
        // equally.
        return (int) width ^ (int) this.height;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Invariant culture keeps the number format independent of the default locale.
        return StringUtils.concat(new String[]{
                "{Width=", FloatHelper.format(width, CultureInfo2.getInvariantCulture()),
                ", Height=", FloatHelper.format(height, CultureInfo2.getInvariantCulture()), "}"});
    }

    @Override
    public void CloneTo(SizeF2 target) {
        target.width = this.width;
        target.height = this.height;
    }

    @Override
    public SizeF2 Clone() {
        SizeF2 cloneObject = new SizeF2();
        this.CloneTo(cloneObject);
        return cloneObject;
    }

    public void copyTo(SizeF2 target) {
        this.CloneTo(target);
    }

    /** Copies the width and height of this size into target (the converted CloneTo: a.copyFrom(b) writes a into b). */
    public void copyFrom(SizeF2 target) {
        this.CloneTo(target);
    }

    public SizeF2 copy() {
        return this.Clone();
    }

    /**
     * Null-tolerant: two nulls are equal. Otherwise equals decides, and it returns false for a
     * null second.
     */
    public static boolean isEquals(SizeF2 first, SizeF2 second) {
        if (first == second) {
            return true;
        }

        if (first == null) {
            return false;
        }

        return first.equals(second);
    }

}
