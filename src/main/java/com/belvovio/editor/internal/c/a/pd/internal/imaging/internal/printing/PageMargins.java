package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Specifies the margins of a printed page.
 */
@Attribute2
public class PageMargins implements DeepCloneable {
    private int left;
    private int right;
    private int top;
    private int bottom;

    /**
     * Initializes a new instance of the PageMargins class with margins of 100 on every side.
     */
    public PageMargins() {
        this.left = 100;
        this.right = 100;
        this.top = 100;
        this.bottom = 100;
    }

    /**
     * Initializes a new instance of the PageMargins class with the specified left, right, top, and bottom margins.
     *
     * @param left   The left margin.
     * @param right  The right margin.
     * @param top    The top margin.
     * @param bottom The bottom margin.
     */
    public PageMargins(int left, int right, int top, int bottom) {
        // The values go through the setters so negative values are rejected here too, whereas the
        // default constructor assigns its values directly.
        setLeft(left);
        setRight(right);
        setTop(top);
        setBottom(bottom);
    }

    /**
     * Gets the left margin.
     *
     * @return left margin.
     */
    public int getLeft() {
        return left;
    }

    public void setLeft(int leftVal) {
        // Negative values throw ArgumentException naming the side. Zero is accepted.
        if (leftVal < 0) {
            this.validateMargin("left");
        }

        this.left = leftVal;
    }

    /**
     * Gets the right margin.
     *
     * @return right margin.
     */
    public int getRight() {
        return right;
    }

    public void setRight(int rightVal) {
        if (rightVal < 0) {
            this.validateMargin("right");
        }

        this.right = rightVal;
    }

    /**
     * Gets the top margin.
     *
     * @return top margin.
     */
    public int getTop() {
        return top;
    }

    public void setTop(int topVal) {
        if (topVal < 0) {
            this.validateMargin("top");
        }

        this.top = topVal;
    }

    /**
     * Gets the bottom margin.
     *
     * @return bottom margin.
     */
    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottomVal) {
        if (bottomVal < 0) {
            this.validateMargin("bottom");
        }

        this.bottom = bottomVal;
    }

    private void validateMargin(String property) {
        throw new ArgumentException("All Margins must be greater than 0", property);
    }

    @Override
    public Object deepClone() {
        // This cannot throw, because the fields already passed the non-negative check.
        return new PageMargins(this.left, this.right, this.top, this.bottom);
    }

    /**
     * Returns a value indicating whether this PageMargins instance is equal to the specified object.
     *
     * @param obj An object to compare with this PageMargins instance.
     * @return <code>true</code> if the object is PageMargins and has the same Left, Right, Top, and Bottom margins as
     * this PageMargins, otherwise, <code>false</code>.
     */
    @Override
    public boolean equals(Object obj) {
        // Null and objects of any other type compare unequal.
        PageMargins margins = obj instanceof PageMargins ? (PageMargins) obj : null;
        return this.isEqualTo(margins);
    }

    private boolean isEqualTo(PageMargins margins) {
        return margins != null
                && margins.getLeft() == this.left
                && margins.getRight() == this.right
                && margins.getTop() == this.top
                && margins.getBottom() == this.bottom;
    }

    /**
     * Retrieves the hash code for this object.
     *
     * @return a hash code for the current Object.
     */
    @Override
    public int hashCode() {
        // The four fields are combined with shifts and ORs. Equal margins always give equal hash
        // codes, which matches equals.
        return this.left | this.right << 8 | this.right >> 24 | this.top << 16 | this.top >> 16 | this.bottom << 24 | this.bottom >> 8;
    }

    /**
     * Converts this PageMargins to a human-readable string.
     *
     * @return A String that describes this PageMargins.
     */
    @Override
    public String toString() {
        return StringUtils.format("[Margins Left={0} Right={1} Top={2} Bottom={3}]",
                new Object[]{Integer.valueOf(this.left),
                        Integer.valueOf(this.right),
                        Integer.valueOf(this.top),
                        Integer.valueOf(this.bottom)});
    }

    /**
     * Returns a value indicating whether two specified PageMargins instances have the same value.
     *
     * @param left  A PageMargins to compare.
     * @param right A PageMargins to compare.
     * @return <code>true</code> if left and right have the same Left, Right, Top, and Bottom margins; otherwise,
     * <code>false</code>.
     */
    public static boolean areEqual(PageMargins left, PageMargins right) {
        // Two nulls count as equal, and a null and a non-null count as unequal.
        return left == null ? right == null : left.isEqualTo(right);
    }

    /**
     * Returns a value indicating whether two specified PageMargins instances have different values.
     *
     * @param left  PageMargins to compare.
     * @param right PageMargins to compare.
     * @return <code>true</code> if left and right have different Left, Right, Top, or Bottom margin values; otherwise,
     * <code>false</code>.
     */
    public static boolean areNotEqual(PageMargins left, PageMargins right) {
        return left == null ? right != null : !left.isEqualTo(right);
    }
}
