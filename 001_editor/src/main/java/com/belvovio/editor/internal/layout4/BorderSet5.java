package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

/// <summary>
/// Collection of borders.
/// </summary>
final class BorderSet5 {
    //
    // Border definitions.
    //

    private BorderParser top;

    final BorderParser getTop() {
        return top;
    }

    final void setTop(BorderParser value) {
        top = value;
    }

    private BorderParser bottom;

    final BorderParser getBottom() {
        return bottom;
    }

    final void setBottom(BorderParser value) {
        bottom = value;
    }

    private BorderParser left;

    final BorderParser getLeft() {
        return left;
    }

    final void setLeft(BorderParser value) {
        left = value;
    }

    private BorderParser right;

    final BorderParser getRight() {
        return right;
    }

    final void setRight(BorderParser value) {
        right = value;
    }

    //
    // Runtime properties.
    //

    /// <summary>
    /// Gets value indicating whether all borders are visible and have same style, width and color.
    /// </summary>
    final boolean isUniformVisible() {
        // allBordersSet must run first, because the later checks dereference all four borders.
        // Line style and colour are tested on top only, and the equality checks carry the result
        // to the other sides. Line style 0, an EMPTY colour or a TRANSPARENT colour each make the
        // set non-uniform.
        return allBordersSet() &&
            top.getLineStyle() != 0 &&
            !ColorValue2.areEqual(top.getColor(), ColorValue2.EMPTY) &&
            !ColorValue2.areEqual(top.getColor(), ColorValue2.TRANSPARENT)
            && hasEqualWidths() && hasEqualLineStyles() && hasEqualColors();
    }

    /// <summary>
    /// Returns true if all borders are set (not null).
    /// </summary>
    private boolean allBordersSet() {
        // A single null side is enough to make isUniformVisible false.
        return top != null && bottom != null && right != null && left != null;
    }

    /// <summary>
    /// Returns true if all border widths are equal.
    /// </summary>
    private boolean hasEqualWidths() {
        // Widths are compared with ==, so the sides must match exactly.
        return top.getWidth() == bottom.getWidth() &&
            top.getWidth() == right.getWidth() &&
            top.getWidth() == left.getWidth();
    }

    /// <summary>
    /// Returns true if all border line styles are equal.
    /// </summary>
    private boolean hasEqualLineStyles() {
        return top.getLineStyle() == bottom.getLineStyle() &&
            top.getLineStyle() == right.getLineStyle() &&
            top.getLineStyle() == left.getLineStyle();
    }

    /// <summary>
    /// Returns true if all border colors are equal.
    /// </summary>
    private boolean hasEqualColors() {
        // Colours are compared through ColorValue2.areEqual, not by reference.
        return ColorValue2.areEqual(top.getColor(), bottom.getColor())
            && ColorValue2.areEqual(top.getColor(), right.getColor())
            && ColorValue2.areEqual(top.getColor(), left.getColor());
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="BorderSet5"/> class.
    /// </summary>
    BorderSet5() {
    }

}
