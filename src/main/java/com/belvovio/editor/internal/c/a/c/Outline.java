package com.belvovio.editor.internal.c.a.c;

/**
 * Used in MS Excel, when big and complicated data range is placed on worksheet.
 */
public class Outline {

    /**
     * Gets or Sets a value indicating whether the summary rows are below detail in the outline of worksheet.
     */
    public boolean getSummaryRowBelow() {
        return summaryRowBelow;
    }

    public void setSummaryRowBelow(boolean value) {
        summaryRowBelow = value;
    }

    /**
     * Gets or Sets a value indicating whether the summary columns are to the right of detail in the outline of worksheet.
     */
    public boolean getSummaryColumnRight() {
        return summaryColumnRight;
    }

    public void setSummaryColumnRight(boolean value) {
        summaryColumnRight = value;
    }

    /**
     * Both default to true. summaryRowBelow is set in the constructor, summaryColumnRight by its
     * initializer.
     */
    boolean summaryRowBelow;
    boolean summaryColumnRight = true;

    /**
     * Package-private, so outlines are created within this package.
     */
    Outline() {
        summaryRowBelow = true;
    }
}
