/*
 * Holds the four sides of a rect() value as primitive values, stored once in constructor order and
 * returned unchanged by the getters.
 */
package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * The four sides of a rect() value, each a primitive value (a length or auto).
 */
public class Rect {
    private final CSSPrimitiveValue top;
    private final CSSPrimitiveValue right;
    private final CSSPrimitiveValue bottom;
    private final CSSPrimitiveValue left;

    /**
     * Arguments go clockwise from the top: top, right, bottom, left. Swapping two of them silently
     * moves a side.
     */
    public Rect(CSSPrimitiveValue top, CSSPrimitiveValue right, CSSPrimitiveValue bottom, CSSPrimitiveValue left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    public CSSPrimitiveValue getTop() {
        return top;
    }

    public CSSPrimitiveValue getRight() {
        return right;
    }

    public CSSPrimitiveValue getBottom() {
        return bottom;
    }

    public CSSPrimitiveValue getLeft() {
        return left;
    }
}
