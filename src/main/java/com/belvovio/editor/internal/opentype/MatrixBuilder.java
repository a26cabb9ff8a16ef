/*
 * Builds two jagged arrays of rows from numbers passed to addValue one at a time. The first value
 * gives the number of primary rows, and the values after it fill those rows. The next value after
 * the primary rows gives the number of secondary rows, and later values fill those.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * The matrix builder.
 */
class MatrixBuilder {
    private boolean inProgress;

    private int currentColumn;

    private double[][] primaryRows;

    public final double[][] getPrimaryRows() {
        return this.primaryRows;
    }

    private double[][] secondaryRows;

    public final double[][] getSecondaryRows() {
        return this.secondaryRows;
    }

    private int primaryCount;

    private int secondaryCount;

    /**
     * Initializes a new instance of the {@link MatrixBuilder} class.
     */
    public MatrixBuilder() {
        this.inProgress = false;
    }

    /**
     * Resets the in-progress flag.
     */
    public final void markIncomplete() {
        this.inProgress = false;
    }

    /**
     * Adds value to the matrix.
     *
     * @param value The value.
     */
    public final void addValue(double value) {
        double current = value;
        if (this.primaryRows == null) {
            this.primaryCount = TypeHelper.toInt(current, 14);
            this.primaryRows = new double[this.primaryCount][];
        } else if (this.primaryCount > 0) {
            // The row index is the array length minus the rows still pending, so rows fill in
            // order. With 3 rows, row 0 is filled first and row 1 after one row closes. A negative
            // value closes the row and is stored as its absolute value.
            this.primaryRows[this.primaryRows.length - this.primaryCount][this.currentColumn] = MathHelper.abs(current);
            if (current < 0.0) {
                this.primaryCount--;
                this.currentColumn = 0;
            }
        } else if (this.secondaryRows == null) {
            this.secondaryCount = TypeHelper.toInt(current, 14);
            this.secondaryRows = new double[this.secondaryCount][];
        } else if (this.secondaryCount > 0) {
            this.secondaryRows[this.secondaryRows.length - this.secondaryCount][this.currentColumn] = MathHelper.abs(current);
            if (current < 0.0) {
                this.secondaryCount--;
                this.currentColumn = 0;
            }
        }
    }
}
