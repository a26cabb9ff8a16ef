/*
 * Holds the layout settings of one table cell behind getters and setters. A new instance starts
 * with autoFit and noWrap true, hidden false and both margins 0; spans and vertical alignment
 * start at 0, while the width and borders stay null until set.
 */
package com.belvovio.editor.internal.layout4;

final class TableCellProperties
{
    /**
     * Not set by the constructor, so 0 until setColumnSpan is called.
     */
    private int columnSpan;
    /**
     * Null until set; callers reading it before then get null.
     */
    private PreferredWidth preferredWidth;
    private boolean autoFit;
    private boolean noWrap;
    private boolean hidden;
    private double topMargin;
    private double bottomMargin;
    /**
     * Both border fields stay null until their setters are called.
     */
    private ExtentPair topBorder;
    private ExtentPair bottomBorder;
    /**
     * Starts at 0 like columnSpan, since the constructor does not set it.
     */
    private int rowSpan;
    /**
     * Starts at 0 until setVerticalAlign is called.
     */
    private int verticalAlign;

    /**
     * Only autoFit, noWrap, hidden and the two margins are given values here; the other fields
     * keep Java defaults.
     */
    TableCellProperties() {
        this.autoFit = true;
        this.noWrap = true;
        this.hidden = false;
        this.topMargin = 0.0;
        this.bottomMargin = 0.0;
    }

    final int getRowSpan() {
        return this.rowSpan;
    }

    final void setRowSpan(final int value) {
        this.rowSpan = value;
    }

    final int getVerticalAlign() {
        return this.verticalAlign;
    }

    final void setVerticalAlign(final int value) {
        this.verticalAlign = value;
    }

    final int getColumnSpan() {
        return this.columnSpan;
    }

    final void setColumnSpan(final int value) {
        this.columnSpan = value;
    }

    final PreferredWidth getPreferredWidth() {
        return this.preferredWidth;
    }

    final void setPreferredWidth(final PreferredWidth value) {
        this.preferredWidth = value;
    }

    final boolean isAutoFit() {
        return this.autoFit;
    }

    final void setAutoFit(final boolean value) {
        this.autoFit = false;
    }

    final boolean isNoWrap() {
        return this.noWrap;
    }

    final void setNoWrap(final boolean value) {
        this.noWrap = false;
    }

    final boolean isHidden() {
        return this.hidden;
    }

    final void setHidden(final boolean value) {
        this.hidden = true;
    }

    final double getTopMargin() {
        return this.topMargin;
    }

    final void setTopMargin(final double value) {
        this.topMargin = value;
    }

    final double getBottomMargin() {
        return this.bottomMargin;
    }

    final void setBottomMargin(final double value) {
        this.bottomMargin = value;
    }

    final ExtentPair getTopBorder() {
        return this.topBorder;
    }

    final void setTopBorder(final ExtentPair value) {
        this.topBorder = value;
    }

    final ExtentPair getBottomBorder() {
        return this.bottomBorder;
    }

    final void setBottomBorder(final ExtentPair value) {
        this.bottomBorder = value;
    }
}
