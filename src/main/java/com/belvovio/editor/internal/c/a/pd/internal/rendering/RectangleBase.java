package com.belvovio.editor.internal.c.a.pd.internal.rendering;

/**
 * The four sides of a rectangle in some unit (top, right, bottom, left), given in that order.
 * LayoutRect works out its position and size from them.
 */
public abstract class RectangleBase<T> {
    private final T top;
    private final T right;
    private final T bottom;
    private final T left;

    protected RectangleBase(T top, T right, T bottom, T left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    public T getTop() {
        return this.top;
    }

    public T getRight() {
        return this.right;
    }

    public T getBottom() {
        return this.bottom;
    }

    public T getLeft() {
        return this.left;
    }

    /**
     * Equal when all four sides are equal; a null rectangle is never equal.
     */
    public boolean equalsRectangle(RectangleBase<T> other) {
        if (other == null) {
            return false;
        }
        return java.util.Objects.equals(this.top, other.top) && java.util.Objects.equals(this.right, other.right)
                && java.util.Objects.equals(this.bottom, other.bottom) && java.util.Objects.equals(this.left, other.left);
    }

    public int toHashCode() {
        int hash = 17;
        hash = hash * 23 + java.util.Objects.hashCode(this.top);
        hash = hash * 23 + java.util.Objects.hashCode(this.right);
        hash = hash * 23 + java.util.Objects.hashCode(this.bottom);
        hash = hash * 23 + java.util.Objects.hashCode(this.left);
        return hash;
    }
}
