/*
 * Holds a table cell's preferred width and spacing plus a saved copy of both, taken by commit,
 * together with a ratio set from outside; applyMinimums raises both spacing extents to a floor of
 * 0.75.
 */
package com.belvovio.editor.internal.layout4;

final class CellWidth {
    private PreferredWidth preferredWidth;
    private ExtentPair spacing;
    private PreferredWidth savedPreferredWidth;
    private ExtentPair savedSpacing;
    private double ratio;

    final void commit() {
        this.savedPreferredWidth = this.preferredWidth;
        // Spacing is copied while preferred width is only referenced, so later edits to the live
        // spacing object do not alter the saved one.
        this.savedSpacing = this.spacing.copy();
    }

    final PreferredWidth getPreferredWidth() {
        return this.preferredWidth;
    }

    final void setPreferredWidth(PreferredWidth value) {
        this.preferredWidth = value;
    }

    final ExtentPair getSpacing() {
        return this.spacing;
    }

    final PreferredWidth getSavedPreferredWidth() {
        return this.savedPreferredWidth;
    }

    final void setSavedPreferredWidth(PreferredWidth value) {
        this.savedPreferredWidth = value;
    }

    final ExtentPair getSavedSpacing() {
        return this.savedSpacing;
    }

    final double getRatio() {
        return this.ratio;
    }

    final void setRatio(double value) {
        this.ratio = value;
    }

    /**
     * Each spacing extent is clamped to at least 0.75: a width of 0.5 becomes 0.75, while a height
     * of 2 stays 2.
     */
    final void applyMinimums() {
        CellWidth cellWidth = this;
        cellWidth.spacing.setWidthValue(Math.max(cellWidth.spacing.getWidthValue(), 0.75d));
        cellWidth = this;
        cellWidth.spacing.setHeightValue(Math.max(cellWidth.spacing.getHeightValue(), 0.75d));
    }

    CellWidth() {
        // A new cell starts with the AUTO preferred width and a fresh spacing pair; the saved
        // values stay null until commit runs.
        this.preferredWidth = PreferredWidth.AUTO;
        this.spacing = new ExtentPair();
    }
}
