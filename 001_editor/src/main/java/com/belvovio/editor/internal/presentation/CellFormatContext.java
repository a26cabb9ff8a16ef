/*
 * Pairs a Cell, handed to DomObject's constructor, with the formatting that applies to it: a fill
 * holder, text style properties and six border formats covering the four edges and both diagonals.
 * Every field is final and assigned once in the constructor, and each getter returns its field as
 * given, so the set of formats cannot change after construction. The fill and text-style getters
 * are package-private, while the six border getters are public.
 */
package com.belvovio.editor.internal.presentation;

class CellFormatContext extends DomObject<Cell> {
    private final FillFormatHolder styleOptions;
    private final TextStyleProperties layoutOptions;
    private final CellBorderFormat topBorder;
    private final CellBorderFormat bottomBorder;
    private final CellBorderFormat leftBorder;
    private final CellBorderFormat rightBorder;
    private final CellBorderFormat diagonalDownBorder;
    private final CellBorderFormat diagonalUpBorder;

    /**
     * Border arguments map by position to top, bottom, left, right, diagonal-down and diagonal-up;
     * no argument is checked, so a null is stored and later returned unchanged.
     */
    CellFormatContext(Cell value, FillFormatHolder styleOptions, TextStyleProperties layoutOptions, CellBorderFormat borderTopFormat, CellBorderFormat borderBottomFormat, CellBorderFormat borderLeftFormat, CellBorderFormat borderRightFormat, CellBorderFormat borderDiagonalDownFormat, CellBorderFormat borderDiagonalUpFormat) {
        super(value);
        this.styleOptions = styleOptions;
        this.layoutOptions = layoutOptions;
        this.topBorder = borderTopFormat;
        this.bottomBorder = borderBottomFormat;
        this.leftBorder = borderLeftFormat;
        this.rightBorder = borderRightFormat;
        this.diagonalDownBorder = borderDiagonalDownFormat;
        this.diagonalUpBorder = borderDiagonalUpFormat;
    }

    final FillFormatHolder getStyleOptions() {
        return styleOptions;
    }

    final TextStyleProperties getLayoutOptions() {
        return layoutOptions;
    }

    public final CellBorderFormat getTopBorder() {
        return topBorder;
    }

    public final CellBorderFormat getBottomBorder() {
        return bottomBorder;
    }

    public final CellBorderFormat getLeftBorder() {
        return leftBorder;
    }

    public final CellBorderFormat getRightBorder() {
        return rightBorder;
    }

    public final CellBorderFormat getDiagonalDownBorder() {
        return diagonalDownBorder;
    }

    public final CellBorderFormat getDiagonalUpBorder() {
        return diagonalUpBorder;
    }
}
