/*
 * Integer rectangle stored by its four edges, with width and height derived from them, value
 * equality, and conversions to the drawing3 Rectangle2 and to RectangleF2. Nothing orders the
 * edges, so a rectangle with right left of left or bottom above top is kept as given.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Rectangle2 extends CopyableObject {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public Rectangle2() {
    }

    public Rectangle2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int getLeft() {
        return left;
    }

    public final void setLeft(int value) {
        left = value;
    }

    public final int getTop() {
        return top;
    }

    public final void setTop(int value) {
        top = value;
    }

    public final int getRight() {
        return right;
    }

    public final void setRight(int value) {
        right = value;
    }

    public final int getBottom() {
        return bottom;
    }

    public final void setBottom(int value) {
        bottom = value;
    }

    /**
     * Example: left 10 and right 50 give 40; reversed edges give a negative width, and large edges
     * of opposite sign can overflow int.
     */
    public final int getWidth() {
        return right - left;
    }

    /**
     * Same rule: top 20 and bottom 80 give 60.
     */
    public final int getHeight() {
        return bottom - top;
    }

    /**
     * Fully qualified because this class shares the simple name Rectangle2; the edges are passed
     * unchanged.
     */
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 toRectangle() {
        return com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2.fromLeftTopRightBottom(this.left, this.top, this.right, this.bottom);
    }

    /**
     * Builds the float form from the toRectangle result.
     */
    public final RectangleF2 toRectangleF() {
        return RectangleF2.fromBounds(this.toRectangle());
    }

    protected final boolean equalsRect(Rectangle2 rect) {
        return this.left == rect.left && this.top == rect.top && this.right == rect.right && this.bottom == rect.bottom;
    }

    @Override
    public String toString() {
        return StringHelper.format("[Left: {0}, Top: {1}, Right: {2}, Bottom: {3}]", new Object[]{(Object) this.left, (Object) this.top, (Object) this.right, (Object) this.bottom});
    }

    @Override
    public boolean equals(Object tempVar) {
        // A null or non-Rectangle2 argument gives false, and the runtime types must be identical.
        Rectangle2 right = (Rectangle2) ((tempVar instanceof Rectangle2) ? tempVar : null);
        if (ObjectHelper.areSame(null, right)) {
            return false;
        }
        if (ObjectHelper.areSame(this, right)) {
            return true;
        }
        if (ObjectHelper.getType(right) != ObjectHelper.getType(this)) {
            return false;
        }
        return this.equalsRect(right);
    }

    @Override
    public int hashCode() {
        // Chains left, top, right and bottom by multiplying by 397 and XOR-ing, so the same values
        // on different edges usually hash differently.
        int hashCode = this.left;
        hashCode = (hashCode * 397) ^ this.top;
        hashCode = (hashCode * 397) ^ this.right;
        return (hashCode * 397) ^ this.bottom;
    }
}
