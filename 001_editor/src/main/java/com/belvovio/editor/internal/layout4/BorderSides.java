/*
 * Holds per-side widths and spacings, a CellBorders block style, a RevisionProperties parent and
 * three text values (style name, background color, title) for its subclasses. Side names are
 * turned into switch indexes 0 to 3 through SIDE_NAMES, in the order top, left, bottom, right, by
 * getWidthForSide and getSpacingForSide. Borders go through setBorderAttr into the blockStyle
 * instance that getBlockStyle returns.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

 abstract class BorderSides {
    private int topValue;
    private CellBorders blockStyle;
    private int topWidth;
    private int leftWidth;
    private int bottomSpacing;
    private int topSpacing;
    private int rightSpacing;
    private int leftSpacing;
    private RevisionProperties parentTable;
    private String styleName;
    private String backgroundColor;
    private String titleText;
    private int rightValue;
    /**
     * indexOf on this table gives the index that both side switches use; any name outside it
     * reaches their default branch and throws.
     */
    private static final KeywordTable SIDE_NAMES = new KeywordTable(new String[]{"top", 
            "left", 
            "bottom", 
            "right"});

    protected BorderSides() {
        // Every width and spacing starts at Integer.MIN_VALUE rather than 0, so a zero stored
        // later stays distinguishable from a value never assigned; the strings and parentTable
        // stay null until their setters run.
        topValue = Integer.MIN_VALUE;
        rightValue = topValue;
        topWidth = topValue;
        leftWidth = topValue;
        topSpacing = topValue;
        rightSpacing = topValue;
        bottomSpacing = topValue;
        leftSpacing = topValue;
        // Each instance gets its own CellBorders, so setBorderAttr never writes to null.
        blockStyle = new CellBorders();

    }

    /**
     * Picks a width field by the side's index in SIDE_NAMES and returns it as stored, so a side
     * never set comes back as Integer.MIN_VALUE.
     */
    final int getWidthForSide(String side) {
        switch (SIDE_NAMES.indexOf(side)) {
            case 0:
                return topWidth;
            case 1:
                return topValue;
            case 2:
                return leftWidth;
            case 3:
                return rightValue;
            default:
                // A name not in SIDE_NAMES, e.g. "center", throws with the name in the message
                // instead of returning a default.
                throw new IllegalStateException(StringFormatter.format("Unexpected side value '{0}'", new Object[]{side}));
        }
    }

    /**
     * Same lookup as getWidthForSide, over the four spacing fields in the order of its cases.
     */
    final int getSpacingForSide(String side) {
        switch (SIDE_NAMES.indexOf(side)) {
            case 0:
                return topSpacing;
            case 1:
                return rightSpacing;
            case 2:
                return bottomSpacing;
            case 3:
                return leftSpacing;
            default:
                throw new IllegalStateException(StringFormatter.format("Unexpected side value '{0}'", new Object[]{side}));
        }

    }

    // Stores the border and reports whether it is a visible one.
    boolean setBorderAttr(int sprmCode, Object value) {
        // The result of setBorderBySprm gates the visibility check: when it is false nothing else
        // runs and false is returned, and the cast of value to Border happens only on the true
        // branch.
        return blockStyle.setBorderBySprm(sprmCode, value) ? CellBorders.isVisibleBorder((Border) value) : false;
    }

    final void setTopValue(int value) {
        topValue = value;
    }

    final void setRightValue(int value) {
        rightValue = value;
    }

    final int getTopWidth() {
        return topWidth;
    }

    final void setTopWidth(int value) {
        topWidth = value;
    }

    final int getLeftWidth() {
        return leftWidth;
    }

    final void setLeftWidth(int value) {
        leftWidth = value;
    }

    final int getTopSpacing() {
        return topSpacing;
    }

    final void setTopSpacing(int value) {
        topSpacing = value;
    }

    final int getRightSpacing() {
        return rightSpacing;
    }

    final void setRightSpacing(int value) {
        rightSpacing = value;
    }

    final int getBottomSpacing() {
        return bottomSpacing;
    }

    final void setBottomSpacing(int value) {
        this.bottomSpacing = value;
    }

    final int getLeftSpacing() {
        return leftSpacing;
    }

    final void setLeftSpacing(int value) {
        this.leftSpacing = value;
    }

    final CellBorders getBlockStyle() {
        return this.blockStyle;
    }

    final RevisionProperties getParentTable() {
        return this.parentTable;
    }

    final void setParentTable(RevisionProperties parentTable) {
        this.parentTable = parentTable;
    }

    final String getTitleText() {
        return titleText;
    }

    final void setTitleText(String value) {
        this.titleText = value;
    }

    final String getStyleName() {
        return styleName;
    }

    final void setStyleName(String value) {
        this.styleName = value;
    }

    final String getBackgroundColor() {
        return backgroundColor;
    }

    final void setBackgroundColor(String value) {
        this.backgroundColor = value;
    }

}
