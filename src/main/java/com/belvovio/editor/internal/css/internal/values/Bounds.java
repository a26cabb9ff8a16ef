package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Bounds {
    private PropertyValue top;
    private PropertyValue right;
    private PropertyValue bottom;
    private PropertyValue left;

    /**
     * Arguments run left, top, right, bottom, unlike the field order, so callers must pass the
     * sides in this order.
     */
    public Bounds(PropertyValue left, PropertyValue top, PropertyValue right, PropertyValue bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final PropertyValue getTop() {
        return top;
    }

    public final PropertyValue getRight() {
        return right;
    }

    public final PropertyValue getBottom() {
        return bottom;
    }

    public final PropertyValue getLeft() {
        return left;
    }

    /**
     * Sides go to Rectangle2.fromLeftTopRightBottom in the same left, top, right, bottom order the constructor takes; a
     * null side throws NullPointerException.
     */
    public final Rectangle2 toRectangle() {
        return Rectangle2.fromLeftTopRightBottom(
                TypeHelper.toInt(Float.valueOf(getLeft().getFloat((short) 1)), 13),
                TypeHelper.toInt(Float.valueOf(getTop().getFloat((short) 1)), 13),
                TypeHelper.toInt(Float.valueOf(getRight().getFloat((short) 1)), 13),
                TypeHelper.toInt(Float.valueOf(getBottom().getFloat((short) 1)), 13));
    }
}
