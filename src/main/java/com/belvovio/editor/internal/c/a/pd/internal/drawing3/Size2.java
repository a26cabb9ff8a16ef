package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * Stores an ordered pair of integers, which specify a Width and Height.
 */
@Attribute2
public class Size2 extends CloneableBase<Size2> {
    /**
     * Doubled braces print as literal braces, so a 3 by 4 size formats as "{Width=3, Height=4}".
     */
    static final String TO_STRING_FORMAT = "{{Width={0}, Height={1}}}";

    /**
     * Shared instance. Callers only ever receive copies of it, because Size2 is mutable through
     * its setters.
     */
    private static final Size2 EMPTY = new Size2();
    private int width;
    private int height;

    public Size2() {
    }

    /**
     * Initializes a new instance of the {@link Size2} structure from the specified {@link Point2} structure.
     *
     * @param pt The {@link Point2} structure from which to initialize this {@link Size2}.
     */
    public Size2(Point2 pt) {
        // X becomes the width and Y becomes the height.
        this.width = pt.getX();
        this.height = pt.getY();
    }

    /**
     * Initializes a new instance of the Size class from the specified dimensions.
     *
     * @param width  The width component of the new Size .
     * @param height The height component of the new Size .
     */
    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Gets a {@link Size2} structure that has a Width and a Height of 0.
     */
    public static Size2 getEmpty() {
        // A fresh clone is returned each time, so a caller that changes the result cannot alter
        // the shared EMPTY instance.
        return EMPTY.Clone();
    }

    /**
     * Tests whether this {@link Size2} structure has width and height of 0.
     *
     * @return bool
     */
    public boolean isEmpty() {
        // Both components must be zero. A size of 0 by 5 is not empty.
        return width == 0 && height == 0;
    }

    /**
     * Represents the horizontal component of this {@link Size2} structure.
     *
     * @return int
     */
    public int getWidth() {
        return width;
    }

    /**
     * Represents the horizontal component of this {@link Size2} structure.
     *
     * @param width int
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Represents the vertical component of this {@link Size2} structure.
     *
     * @return int
     */
    public int getHeight() {
        return height;
    }

    /**
     * Represents the vertical component of this {@link Size2} structure.
     *
     * @param height int
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Converts the specified {@link Size2} to a {@link SizeF2}.
     */
    public static SizeF2 to_SizeF(Size2 sz) {
        return new SizeF2(sz.width, sz.height);
    }

    /**
     * Adds the width and height of one {@link Size2} structure to the width and height of another {@link Size2} structure.
     */
    public static Size2 op_Addition(Size2 sz1, Size2 sz2) {
        return Size2.add(sz1, sz2);
    }

    /**
     * Subtracts the width and height of one {@link Size2} structure from the width and height of another {@link Size2} structure.
     */
    public static Size2 op_Subtraction(Size2 sz1, Size2 sz2) {
        return Size2.subtract(sz1, sz2);
    }

    /**
     * Tests whether two {@link Size2} structures are equal.
     */
    public static boolean op_Equality(Size2 sz1, Size2 sz2) {
        // Compares fields directly, so a null argument throws NullPointerException.
        return sz1.width == sz2.width && sz1.height == sz2.height;
    }

    /**
     * Tests whether two {@link Size2} structures have different width and height.
     */
    public static boolean op_Inequality(Size2 sz1, Size2 sz2) {
        // This is the negation of op_Equality, so both arguments must be non-null.
        return !(sz1.op_Equality(sz1, sz2));
    }

    /**
     * Converts the specified {@link Size2} to a {@link Point2}.
     */
    public static Point2 to_Point(Size2 size) {
        return new Point2(size.width, size.height);
    }

    /**
     * Adds the width and height of one {@link Size2} structure to the width and height of another {@link Size2} structure.
     *
     * @return {@link Size2}
     */
    public static Size2 add(Size2 sz1, Size2 sz2) {
        // Java int addition wraps on overflow. A width of Integer.MAX_VALUE plus 1 gives
        // Integer.MIN_VALUE.
        return new Size2(sz1.width + sz2.width, sz1.height + sz2.height);
    }

    /**
     * Converts the specified {@link SizeF2} structure to a {@link Size2} structure by rounding
     * the values of the {@link SizeF2} structure to the next higher integer values.
     *
     * @param value  The {@link SizeF2} structure to convert to a {@link Size2} structure.
     * @return A {@link Size2} structure that has ceiling values for the width and height of the specified {@link SizeF2} structure.
     */
    public static Size2 ceiling(SizeF2 value) {
        // Each component rounds up before the cast. A width of 2.1 becomes 3, and -2.1 becomes -2.
        return new Size2(
                (int) ExtendedMath.ceiling((double) value.getWidth()),
                (int) ExtendedMath.ceiling((double) value.getHeight()));
    }

    /**
     * Subtracts the width and height of one {@link Size2} structure to the width and height of another {@link Size2} structure.
     *
     * @return {@link Size2}
     */
    public static Size2 subtract(Size2 sz1, Size2 sz2) {
        // The result is not clamped, so subtracting a larger size gives negative components.
        return new Size2(sz1.width - sz2.width, sz1.height - sz2.height);
    }

    /**
     * Converts the specified {@link SizeF2} structure to a {@link Size2} structure by truncating the values of the {@link SizeF2} structure.
     *
     * @param value The {@link SizeF2} structure to convert to a {@link Size2} structure.
     * @return A {@link Size2} structure that has truncated values of the specified {@link SizeF2} structure.
     */
    public static Size2 truncate(SizeF2 value) {
        // The cast truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2. NaN becomes 0, and
        // values beyond the int range saturate at Integer.MIN_VALUE or Integer.MAX_VALUE.
        return new Size2((int) value.getWidth(), (int) value.getHeight());
    }

    /**
     * Converts the specified {@link SizeF2} structure to a {@link Size2} structure by rounding the values of the {@link SizeF2} structure to the nearest integer values.
     *
     * @param value The {@link SizeF2} structure to convert to a {@link Size2} structure.
     * @return A {@link Size2} structure that has rounded values of the specified {@link SizeF2} structure.
     */
    public static Size2 round(SizeF2 value) {
        return new Size2(IntMath.round(value.getWidth()), IntMath.round(value.getHeight()));
    }

    /**
     * Determines whether the specified object is a {@link Size2} structure and is equivalent to this {@link Size2} structure.
     */
    @Override
    public boolean equals(Object obj) {
        // Identity short-cut. A null argument falls through to the instanceof test, which rejects
        // it.
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof Size2)) {
            return false;
        }

        Size2 other = (Size2) obj;
        return (other.width == this.width && other.height == this.height);
    }

    /**
     * Generates a hash code for this {@link Size2}.
     */
    @Override
    public int hashCode() {
        // Equal sizes always hash equal. Swapped sizes such as 3 by 4 and 4 by 3 collide, and
        // every square size hashes to 0.
        return (width ^ height);
    }

    /**
     * Converts a {@link Size2} structure to a {@link String} in {Width=..., Height=...} format.
     */
    @Override
    public String toString() {
        // The invariant culture keeps the output the same whatever the default locale is.
        return StringUtils.format(CultureInfo2.getInvariantCulture(),
                TO_STRING_FORMAT,
                new Object[]{width, height});
    }

    /**
     * Copies the width and height of this {@link Size2} into the specified instance.
     */
    @Override
    public void CloneTo(Size2 memberwiseClone) {
        // Both fields are primitives, so copying them yields a fully independent instance.
        memberwiseClone.width = width;
        memberwiseClone.height = height;
    }

    /**
     * Performs a deep copy of the current {@link Size2}.
     */
    @Override
    public Size2 Clone() {
        Size2 memberwiseClone = new Size2();
        CloneTo(memberwiseClone);
        return memberwiseClone;
    }

    public void copyTo(Size2 target) {
        CloneTo(target);
    }

    public Size2 copy() {
        return Clone();
    }

    /**
     * Determines whether two {@link Size2} objects have the same width and height.
     * @param leftOperand  The left operand.
     * @param rightOperand The right operand.
     * @return If leftOperand and rightOperand is null returns true.
     * If either is null returns false.
     * Otherwise Determines whether two {@link Size2} objects have the same width and height.
     */
    public static boolean isEquals(Size2 leftOperand, Size2 rightOperand) {
        // Two nulls match here. A null right operand alone is rejected by equals.
        if (leftOperand == rightOperand) {
            return true;
        }

        if (leftOperand == null) {
            return false;
        }

        return leftOperand.equals(rightOperand);
    }
}
