package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Stores an ordered pair of floating-point width and height numbers.
 */
@Attribute2
public class SizeF2 extends CloneableBase {

    /**
     * Shared instance. empty() hands out copies, so callers can change the result without changing
     * EMPTY.
     */
    private static final SizeF2 EMPTY = new SizeF2();

    private float width;
    private float height;

    public SizeF2() {
    }

    public SizeF2(SizeF2 copy) {
        this.width = copy.width;
        this.height = copy.height;
    }

    public SizeF2(PointF2 point) {
        width = point.getX();
        height = point.getY();
    }

    public SizeF2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static SizeF2 empty() {
        return EMPTY.copy();
    }

    /**
     * Gets a value that specifies whether size of two-dimensional region is
     * empty or not.
     */
    public boolean isEmpty() {
        // Uses exact float comparison: 0.0001 x 0 is not empty, while -0.0 counts as zero.
        return width == 0 && height == 0;
    }

    /**
     * Gets or sets the horizontal component of the two-dimensional region.
     */
    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    /**
     * Gets or sets the vertical component of the two-dimensional region.
     */
    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    /**
     * Converts this size to point object. Used for some structures that expect
     * Point object, but you have Size object.
     *
     * @param size Size object.
     * @return PointF with location of this size.
     */
    public static PointF2 toPointF(SizeF2 size) {
        return new PointF2(size.getWidth(), size.getHeight());
    }

    /**
     * Returns a <code>{@link SizeF2}</code> that is the sum of the specified
     * <code>{@link SizeF2}</code> objects.
     *
     * @param sz1 The first <code>{@link SizeF2}</code> object to combine.
     * @param sz2 The second <code>{@link SizeF2}</code> object to combine.
     * @return A new <code>{@link SizeF2}</code> value with sizes that are the
     * sum of the sizes of <code>sz1</code> and <code>sz2</code>.
     */
    public static SizeF2 add(SizeF2 sz1, SizeF2 sz2) {
        // Copies the arguments first, so neither input is changed. The sums are subject to float
        // rounding.
        return SizeF2.addFloats(sz1.copy(), sz2.copy());
    }

    /**
     * Returns a <code>{@link SizeF2}</code> that is the difference between the
     * specified <code>{@link SizeF2}</code> objects.
     *
     * @param sz1 The <code>{@link SizeF2}</code> object to subtract from.
     * @param sz2 The <code>{@link SizeF2}</code> object to subtract from
     * <code>sz1</code>.
     * @return A new <code>{@link SizeF2}</code> value with sizes that are the
     * difference between the sizes of <code>sz1</code> and <code>sz2</code>.
     */
    public static SizeF2 subtract(SizeF2 sz1, SizeF2 sz2) {
        return SizeF2.subtractFloats(sz1.copy(), sz2.copy());
    }

    /**
     * Tests whether two <code>{@link SizeF2}</code> objects are equivalent.
     *
     * @param sz1 The first <code>{@link SizeF2}</code> object to compare.
     * @param sz2 The second <code>{@link SizeF2}</code> object to compare.
     * @return true if <code>sz1</code> and <code>sz2</code> are equal;
     * otherwise, false.
     */
    public static boolean areEqual(SizeF2 sz1, SizeF2 sz2) {
        return sz1.getWidth() == sz2.getWidth() && sz1.getHeight() == sz2.getHeight();
    }

    /**
     * Tests whether two <code>{@link SizeF2}</code> objects are different.
     *
     * @param sz1 The first <code>{@link SizeF2}</code> object to compare.
     * @param sz2 The second <code>{@link SizeF2}</code> object to compare.
     * @return true if <code>sz1</code> and <code>sz2</code> are different;
     * otherwise, false.
     */
    public static boolean areNotEqual(SizeF2 sz1, SizeF2 sz2) {
        return !areEqual(sz1, sz2);
    }

    /**
     * Converts this size to point object. Used for some structures that expect
     * Point object, but you have Size object.
     *
     * @return <see cref="PointF" /> with location of this size.
     */
    public PointF2 toPointF() {
        return toPointF(this);
    }

    /**
     * Converts this size to integer value size.
     *
     * @return Size with integer values.
     */
    public Size2 toSize() {
        // Truncates toward zero: 2.9 x -1.5 becomes 2 x -1.
        return Size2.truncate(this.copy());
    }

    public static SizeF2 addFloats(SizeF2 sz1, SizeF2 sz2) {
        return new SizeF2(sz1.getWidth() + sz2.getWidth(), sz1.getHeight() + sz2.getHeight());
    }

    public static SizeF2 subtractFloats(SizeF2 sz1, SizeF2 sz2) {
        return new SizeF2(sz1.getWidth() - sz2.getWidth(), sz1.getHeight() - sz2.getHeight());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SizeF2)) {
            return false;
        }
        SizeF2 other = (SizeF2) obj;
        // Float == makes a size holding NaN unequal to itself, while 0.0 and -0.0 compare equal.
        // The runtime types are also compared through TypeResolver.
        return other.getWidth() == this.getWidth() && other.getHeight() == this.getHeight()
                && TypeResolver.getTypeOf(other).isSameType(TypeResolver.getTypeOf(this));
    }

    @Override
    public int hashCode() {
        // Casting before the XOR makes 1.2 and 1.7 hash alike. Equal sizes still hash equally,
        // including 0.0 and -0.0.
        return (int) width ^ (int) height;
    }

    @Override
    public String toString() {
        // Formats with the invariant culture, so the output does not depend on the default locale.
        return StringUtils.concat("{Width=", FloatHelper.format(width, CultureInfo2.invariantCulture()), ", Height=", FloatHelper.format(height, CultureInfo2.invariantCulture()), "}");
    }

    public void copyTo(SizeF2 obj) {
        obj.width = width;
        obj.height = height;

    }

    public SizeF2 copy() {
        SizeF2 result = new SizeF2();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public static boolean isEqualTo(SizeF2 sz1, SizeF2 sz2) {
        return sz1.equals(sz2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Throws ClassCastException if obj is not a SizeF2.
     */
    @Override
    public void CloneTo(Object obj) {
        copyTo((SizeF2) obj);
    }
}
