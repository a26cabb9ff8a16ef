package com.belvovio.editor.internal.c.a.pd;

/**
 * Represents information of columns for PDF document.
 */
public final class ColumnInfo {
    /**
     * Gets or sets the column count.
     */
    private int columnCount = 1;

    /**
     * Gets or sets the column widths.
     */
    private String columnWidths;

    /**
     * Gets or sets the column spacing.
     */
    private String columnSpacing = "0";

    /**
     * Gets the column widths.
     */
    public String getColumnWidths() {
        // Null until set. Unlike spacing, which defaults to "0", widths have no default.
        return columnWidths;
    }

    /**
     * Sets the column widths.
     */
    public void setColumnWidths(String value) {
        columnWidths = value;
    }

    /**
     * Gets the column spacing.
     */
    public String getColumnSpacing() {
        return columnSpacing;
    }

    /**
     * Sets the column spacing.
     */
    public void setColumnSpacing(String value) {
        columnSpacing = value;
    }

    /**
     * Gets the column count.
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Sets the column count.
     */
    public void setColumnCount(int value) {
        // The count is stored as given with no range check; the default is 1.
        columnCount = value;
    }
}
