/*
 * Value type for four integer margins with non-zero defaults, used to inset rectangles. Equality
 * compares all four sides and requires the exact Margins2 class. hashCode folds the sides in the
 * same order that equals checks them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Margins2 {
    /**
     * Defaults are 45720 for top and bottom and 91440 for left and right; empty() gives all zeros.
     */
    private int bottom = 45720;
    private int right = 91440;
    private int left = 91440;
    private int top = 45720;

    public Margins2() {
    }

    /**
     * Parameters run right, top, left, bottom, which differs from the field order.
     */
    public Margins2(int right, int top, int left, int bottom) {
        this.bottom = bottom;
        this.right = right;
        this.left = left;
        this.top = top;
    }

    public static Margins2 empty() {
        return new Margins2(0, 0, 0, 0);
    }

    public boolean isEqualTo(Margins2 other) {
        if (RuntimeTypes.referenceEquals(null, other)) return false;
        if (RuntimeTypes.referenceEquals(this, other)) return true;
        return other.bottom == bottom && other.right == right && other.left == left && other.top == top;
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeTypes.referenceEquals(null, obj)) return false;
        if (RuntimeTypes.referenceEquals(this, obj)) return true;
        // Exact type match, so an instance of a subclass never equals a Margins2.
        if (RuntimeTypes.typeOf(obj) != TypeHelper.typeOf(Margins2.class)) return false;
        return isEqualTo((Margins2) obj);
    }

    @Override
    public int hashCode() {
        {
            // Multiplies by 397 and XORs once per side; for empty() every step yields 0, so the
            // hash is 0.
            int result = bottom;
            result = (result * 397) ^ right;
            result = (result * 397) ^ left;
            result = (result * 397) ^ top;
            return result;
        }
    }

    public Rectangle2 applyTo(Rectangle2 rect) {
        // Builds a new rectangle through Rectangle2.fromLTRB from the input's edges offset by the
        // margins; with empty() every edge stays unchanged.
        return Rectangle2.fromLTRB(rect.getLeft() + getRight(), rect.getTop() + getTop(), rect.getRight() - getLeft(), rect.getBottom() - getBottom());
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
