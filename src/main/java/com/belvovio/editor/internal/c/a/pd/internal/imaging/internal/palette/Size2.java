package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Represents integer width and height components for a rectangular region on
 * a two-dimensional plane.
 */
@Attribute2
public class Size2 extends CloneableBase {

    static final String formatPattern = "{{Width={0}, Height={1}}}";
    /**
     * Shared instance. empty() hands out copies, so callers can change the result without changing
     * EMPTY.
     */
    private static final Size2 EMPTY = new Size2();

    private int width;
    private int height;

    public Size2() {
    }

    public Size2(Point2 point) {
        width = point.getX();
        height = point.getY();
    }

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Size2 empty() {
        return EMPTY.copy();
    }

    /**
     * Gets a value that specifies whether size of two-dimensional region is
     * empty or not.
     */
    public boolean isEmpty() {
        // Empty only when both components are zero; a 0 x 5 size is not empty.
        return width == 0 && height == 0;
    }

    /**
     * Gets or sets the horizontal component of the two-dimensional region.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    /**
     * Gets or sets the vertical component of the two-dimensional region.
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    /**
     * Converts this size to floating point value size.
     *
     * @return SizeF object that represents floating point value of this object.
     */
    public static SizeF2 toSizeF(Size2 size) {

        return new SizeF2(

                size.getWidth(),
                size.getHeight());
    }

    /**
     * Returns a <code>{@link Size2}</code> that is the sum of the specified
     * <code>{@link Size2}</code>
     * objects.
     *
     * @param sz1 The first <code>{@link Size2}</code> object to combine.
     * @param sz2 The second <code>{@link Size2}</code> object to combine.
     * @return A new <code>{@link Size2}</code> value with dimensions that are
     * the sum of the dimensions of <code>sz1</code> and
     * <code>sz2</code>.
     */
    public static Size2 add(Size2 sz1, Size2 sz2) {
        // Works on copies, so the arguments are never changed. Overflow wraps silently in int
        // arithmetic.
        return Size2.addInts(sz1.copy(), sz2.copy());
    }

    /**
     * Returns a <code>{@link Size2}</code> that is the difference between the
     * specified <code>{@link Size2}</code> objects.
     *
     * @param sz1 The <code>{@link Size2}</code> object to subtract from.
     * @param sz2 The <code>{@link Size2}</code> object to subtract from
     * <code>sz1</code>.
     * @return A new <code>{@link Size2}</code> value with dimensions that are
     * the difference between the dimensions of <code>sz1</code> and
     * <code>sz2</code>.
     */
    public static Size2 subtract(Size2 sz1, Size2 sz2) {
        return Size2.subtractInts(sz1.copy(), sz2.copy());
    }

    /**
     * Tests whether two <code>{@link Size2}</code> objects are equivalent.
     *
     * @param sz1 The first <code>{@link Size2}</code> object to compare.
     * @param sz2 The second <code>{@link Size2}</code> object to compare.
     * @return true if <code>sz1</code> and <code>sz2</code> are equal;
     * otherwise, false.
     */
    public static boolean areEqual(Size2 sz1, Size2 sz2) {
        return sz1.getWidth() == sz2.getWidth() && sz1.getHeight() == sz2.getHeight();
    }

    /**
     * Tests whether two <code>{@link Size2}</code> objects are not equivalent.
     *
     * @param sz1 The first <code>{@link Size2}</code> object to compare.
     * @param sz2 The second <code>{@link Size2}</code> object to compare.
     * @return true if the <code>sz1</code> and <code>sz2</code> are different;
     * otherwise, false.
     */
    public static boolean areNotEqual(Size2 sz1, Size2 sz2) {
        return !areEqual(sz1, sz2);
    }

    /**
     * Creates <see cref="Point" /> object by this size.
     *
     * @param size Size to convert to point.
     * @return The <see cref="Point" />.
     */
    public static Point2 toPoint(Size2 size) {
        return new Point2(size.getWidth(),
                size.getHeight());
    }

    public static Size2 addInts(Size2 sz1, Size2 sz2) {
        return new Size2(sz1.getWidth() + sz2.getWidth(), sz1.getHeight() + sz2.getHeight());
    }

    /**
     * @param size Floating point value size.
     * @return Size2 object that represents value of floating point size rounded
     * to high.
     */
    public static Size2 round(SizeF2 size) {
        // Takes the ceiling of each component: 2.1 x 3.0 gives 3 x 3.
        return new Size2((int) (ExtendedMath.ceiling((double) size.getWidth())),

                (int) (ExtendedMath.ceiling((double) size.getHeight())));
    }


    public static Size2 subtractInts(Size2 sz1, Size2 sz2) {
        return new Size2(sz1.getWidth() - sz2.getWidth(), sz1.getHeight() - sz2.getHeight());
    }

    /**
     * @param sz Size of floating point value.
     * @return Converts the specified <code>{@link SizeF2}</code> to a
     * <code>{@link Size2}</code> by truncating the values of the
     * <code>{@link SizeF2}</code>.
     */
    public static Size2 truncate(SizeF2 sz) {
        // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values
        // beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return new Size2((int) sz.getWidth(), (int) sz.getHeight());
    }

    /**
     * Rounds each component with ExtendedMath.roundToEven, not ExtendedMath.ceiling. Use round for
     * an upward result.
     */
    public static Size2 ceiling(SizeF2 sz) {
        return new Size2(

                (int) ExtendedMath.roundToEven(sz.getWidth()),
                (int) ExtendedMath.roundToEven(sz.getHeight()));
    }

    /**
     * Any Size2 instance, subclasses included, compares by width and height only.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Size2)) {
            return false;
        }
        Size2 other = (Size2) obj;
        return other.width == width && other.height == height;
    }

    /**
     * Equal sizes hash alike, but swapped sizes collide: 3 x 5 and 5 x 3 both hash to 6.
     */
    @Override
    public int hashCode() {
        return width ^ height;
    }

    /**
     * The doubled braces in formatPattern stand for literal braces, giving {Width=3, Height=5}.
     */
    @Override
    public String toString() {
        return StringUtils.format(CultureInfo2.invariantCulture(), formatPattern, width, height);
    }

    /**
     * Overwrites obj in place, so obj must not be null.
     */
    public void copyTo(Size2 obj) {
        obj.width = width;
        obj.height = height;

    }

    public Size2 copy() {
        Size2 result = new Size2();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Throws NullPointerException when sz1 is null. areEqual likewise needs both arguments
     * non-null.
     */
    public static boolean isEqualTo(Size2 sz1, Size2 sz2) {
        return sz1.equals(sz2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Throws ClassCastException if obj is not a Size2.
     */
    @Override
    public void CloneTo(Object obj) {
        copyTo((Size2) obj);
    }
}
