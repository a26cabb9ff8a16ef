package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class StringMatrix {
    private final String[][] coordinates;

    /**
     * The array is stored as given, not copied, so later changes by the caller show up here.
     */
    public StringMatrix(String[][] coordinates) {
        if (coordinates == null) {
            throw new ArgumentNullException("coordinates");
        }
        this.coordinates = coordinates;
    }

    /**
     * Gets row of matrix cells.
     *
     * @param row Requested matrix row.
     * @return The array of specified row.
     */
    public final String[] getRow(int row) {
        // Returns the live row array, so a write through it changes the matrix. No bounds check is
        // done here.
        return this.coordinates[row];
    }

    /**
     * Sets row of matrix cells.
     *
     * @param row    Row to set.
     * @param values Array of row values.
     */
    public final void setRow(int row, String[] values) {
        this.coordinates[row] = values;
    }

    /**
     * Gets the cell of matrix.
     *
     * @param row Requested cell row.
     * @param col Requested cell column.
     * @return The string value.
     */
    public final String getCell(int row, int col) {
        // Cells go through PresetGeometryGuides.stripQuestionMark, while getRow returns the raw
        // values.
        String value = this.coordinates[row][col];
        value = PresetGeometryGuides.stripQuestionMark(value);
        return value;
    }

    public final char getCharAt(int row, int col, int index) {
        // The index counts into the stripped value, not the raw cell.
        return getCell(row, col).charAt(index);
    }
}
