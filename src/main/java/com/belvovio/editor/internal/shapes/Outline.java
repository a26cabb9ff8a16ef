package com.belvovio.editor.internal.shapes;

/**
 * A worksheet's outline properties
 */
public class Outline {
    boolean summaryRowBelow;

    boolean summaryColumnRight;

    /**
     * Returns true when summary rows show just under the group.
     */
    public boolean getSummaryRowBelow() {
        return this.summaryRowBelow;
    }

    /**
     * Sets value indicating whether summary rows show just under the group
     */
    public void setSummaryRowBelow(boolean value) {
        this.summaryRowBelow = value;
    }

    /**
     * True indicates summary columns are to the right of detail columns.
     */
    public boolean getSummaryColumnRight() {
        return this.summaryColumnRight;
    }

    /**
     * Sets value indicates that summary columns are to the right of detail columns.
     */
    public void setSummaryColumnRight(boolean value) {
        this.summaryColumnRight = value;
    }

    /**
     * Both default to true, so a new outline puts summary rows below and summary columns to the
     * right. Only the package can create one.
     */
    Outline() {
        this.summaryColumnRight = true;
        this.summaryRowBelow = true;
    }
}
