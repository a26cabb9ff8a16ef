/*
 * Represents an integer rectangle by its four edges and provides containment, intersection, union,
 * inflation and translation. The four-argument constructor and copy take a position and a size,
 * while the setters write edges directly. inflate and intersect zero all edges and return false
 * when the result is empty, offset does the same when the rectangle is already empty, and equals
 * treats any two empty rectangles as equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Integer rectangle stored as left/top/right/bottom edges, right and bottom exclusive.
 */
public class Block2 {
    private int right;
    private int left;
    private int bottom;
    private int top;

    public Block2() {
        this.bottom = 0;
        this.top = 0;
        this.right = 0;
        this.left = 0;
    }

    /**
     * The last two arguments are a width and a height added to the origin: Block2(2, 3, 4, 5) has
     * right 6 and bottom 8.
     */
    public Block2(int left, int top, int right, int bottom) {
        setLeft(left);
        setTop(top);
        setRight(left + right);
        setBottom(top + bottom);
    }

    public int getRight() {
        return this.right;
    }

    public void setRight(int right) {
        if (this.right != right) {
            this.right = right;
        }
    }

    // The *Alias accessors mirror the plain accessors of the same edge.
    public int getRightAlias() {
        return this.right;
    }

    public void setRightAlias(int value) {
        if (this.right != value) {
            setRight(value);
        }
    }

    public int getLeft() {
        return this.left;
    }

    public void setLeft(int left) {
        if (this.left != left) {
            this.left = left;
        }
    }

    public int getLeftAlias() {
        return this.left;
    }

    public void setLeftAlias(int value) {
        if (this.left != value) {
            setLeft(value);
        }
    }

    public int getBottom() {
        return this.bottom;
    }

    public void setBottom(int bottom) {
        if (this.bottom != bottom) {
            this.bottom = bottom;
        }
    }

    public int getBottomAlias() {
        return this.bottom;
    }

    public void setBottomAlias(int value) {
        if (this.bottom != value) {
            setBottom(value);
        }
    }

    public int getTop() {
        return this.top;
    }

    public void setTop(int top) {
        if (this.top != top) {
            this.top = top;
        }
    }

    public int getTopAlias() {
        return this.top;
    }

    public void setTopAlias(int value) {
        if (this.top != value) {
            setTop(value);
        }
    }

    public boolean isEmpty() {
        return (this.left >= this.right || this.top >= this.bottom);
    }

    public long area() {
        // The height is widened as an unsigned 32-bit value so the product is a long; a 3 by 4
        // rectangle gives 12.
        return (this.right - this.left) * (this.bottom - this.top & 0xffffffffL);
    }

    public int getHeight() {
        return this.bottom - this.top;
    }

    public int getWidth() {
        return this.right - this.left;
    }

    public static Rectangle2 toBounds(Block2 block) {
        return new Rectangle2(block.right, block.bottom, block.getWidth(), block.getHeight());
    }

    public Block2 copy() {
        // Passes width and height because the constructor adds them back to left and top.
        return new Block2(this.left, this.top, this.getWidth(), this.getHeight());
    }

    public void reset() {
        this.bottom = 0;
        this.top = 0;
        this.right = 0;
        this.left = 0;
    }

    public boolean contains(int x, int y) {
        return x >= this.left && x < this.right && y >= this.top && y < this.bottom;
    }

    public boolean containsRect(Block2 rect) {
        // An empty rectangle counts as contained; otherwise the first point and the last inside
        // point (right - 1, bottom - 1) must both lie inside, because right and bottom are
        // exclusive.
        return rect.isEmpty() || (contains(rect.left, rect.top) && contains(rect.right - 1, rect.bottom - 1));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Block2) {
            Block2 rect = (Block2) obj;
            // Two empty rectangles are equal whatever their edges, so (0, 0, 0, 0) equals left 5,
            // top 5, right 5, bottom 9.
            boolean empty1 = this.isEmpty();
            boolean empty2 = rect.isEmpty();
            return (empty1 && empty2) ||
                    (this.left == rect.left && this.right == rect.right
                            && this.top == rect.top && this.bottom == rect.bottom);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public boolean inflate(int horValue, int verValue) {
        // Each side moves out by the given amount, so the width grows by 2 * horValue; negative
        // values shrink it, and a 4-wide box inflated by -2 reaches width 0, is zeroed and returns
        // false.
        setLeft(this.left - horValue);
        setRight(this.right + horValue);
        setTop(this.top - verValue);
        setBottom(this.bottom + verValue);

        if (!isEmpty()) {
            return true;
        }

        this.bottom = 0;
        this.top = 0;
        this.right = 0;
        this.left = 0;

        return false;
    }

    public boolean intersect(Block2 rectA, Block2 rectB) {
        // The overlap takes the larger left and top and the smaller right and bottom; [0, 5) and
        // [3, 8) give [3, 5), and disjoint inputs give an empty box, which is zeroed.
        setLeft(ExtendedMath.max(rectA.left, rectB.left));
        setRight(ExtendedMath.min(rectA.right, rectB.right));
        setTop(ExtendedMath.max(rectA.top, rectB.top));
        setBottom(ExtendedMath.min(rectA.bottom, rectB.bottom));

        if (isEmpty()) {
            this.bottom = 0;
            this.top = 0;
            this.right = 0;
            this.left = 0;

            return false;
        }

        return true;
    }

    public boolean union(Block2 rectA, Block2 rectB) {
        // An empty operand is ignored and the other is copied, so the result is false only when
        // both are empty; otherwise the bounding box of both is taken and true is returned.
        if (rectA.isEmpty()) {
            setLeft(rectB.left);
            setRight(rectB.right);
            setTop(rectB.top);
            setBottom(rectB.bottom);

            return !isEmpty();
        }

        if (rectB.isEmpty()) {
            setLeft(rectA.left);
            setRight(rectA.right);
            setTop(rectA.top);
            setBottom(rectA.bottom);

            return !isEmpty();
        }

        setLeft(ExtendedMath.min(rectA.left, rectB.left));
        setRight(ExtendedMath.max(rectA.right, rectB.right));
        setTop(ExtendedMath.min(rectA.top, rectB.top));
        setBottom(ExtendedMath.max(rectA.bottom, rectB.bottom));

        return true;
    }

    public boolean offset(int varX, int varY) {
        // An empty rectangle is not moved but zeroed, and false is returned.
        if (!isEmpty()) {
            setLeft(this.left + varX);
            setRight(this.right + varX);
            setTop(this.top + varY);
            setBottom(this.bottom + varY);

            return true;
        }

        this.bottom = 0;
        this.top = 0;
        this.right = 0;
        this.left = 0;

        return false;
    }
}
