/*
 * Writes decoded runs as colors into a caller-supplied int array, keeping only columns from left
 * to right of the bounds and rows from top onward. The caller hands over a target with setRow,
 * reports each run length through advance, switches colors with the base class's advance() and
 * starts each scanline with nextRow; runs records the widths of the current line. addRun fills
 * whole rows with one color up to a target row. rowPosition is the write cursor into row that
 * these methods share, and hasRoom tells whether it has reached the end.
 */
package com.belvovio.editor.internal.c.a.e.internal.fax;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class FaxRowDecoder extends RunLengthState
{
    private final int width;
    private final int top;
    private final int left;
    private final int right;
    private int currentRow;
    private int column;
    private int targetRow;
    private int[] row;
    private Rectangle2 rowBounds = new Rectangle2();
    private int rowPosition;

    /**
     * Color that fillRow writes into skipped rows; starts as the first color.
     */
    private int fillColor;

    public FaxRowDecoder(Rectangle2 bounds, int width, int currentRow, boolean isWhite) {
        super(width, isWhite);
        this.width = width;
        this.top = bounds.getTop();
        this.left = bounds.getLeft();
        this.right = bounds.getRight();
        this.currentRow = currentRow;
        this.fillColor = this.colors[0];
    }

    public boolean isAtRunStart() {
        return column == 0;
    }

    public boolean isRowComplete() {
        return column >= this.width;
    }

    public boolean hasRoom() {
        return rowPosition < row.length;
    }

    public int getCurrentRow() {
        return currentRow;
    }

    public void setRow(int[] row, Rectangle2 bounds) {
        this.row = row;
        bounds.copyTo(this.rowBounds);
        rowPosition = 0;
        fillRow();
        // If decoding already sits past the left edge on the target's top row, the line from left
        // up to column is rebuilt from the recorded runs.
        if (currentRow == bounds.getTop() && column > bounds.getLeft()) {
            int columnsToRead = bounds.getLeft();
            int colorsIndex = 0;
            int runStart = 0;
            int columnsLeft = this.row.length - rowPosition;
            int currentColumn = 0;
            // Walks the runs with alternating colors, copying only the part of each run past
            // columnsToRead, until space runs out or the runs reach column; with left 3 and runs
            // of 5 then 4, it writes 2 pixels of color 0 and then 4 of color 1.
            for (int k = 0; k < runs.length; k++) {
                int runLength = runs[k];
                int nextStart = runStart + runLength;
                if (runLength > 0 && nextStart > columnsToRead) {
                    int toFill = MathHelper.min(nextStart - columnsToRead, columnsLeft);
                    int fillValue = colors[colorsIndex];
                    for (int l = 0; l < toFill; l++) {
                        this.row[rowPosition++] = fillValue;
                    }

                    columnsLeft -= toFill;
                    if (columnsLeft <= 0)
                        break;
                    columnsToRead = nextStart;
                }

                colorsIndex++;
                if (colorsIndex == 2)
                    colorsIndex = 0;

                runStart = nextStart;
                currentColumn += runLength;
                if (currentColumn == column)
                    break;
            }
        }
    }

    /**
     * Column, color and run count restart at zero, and runs is replaced with a zeroed array of the
     * same length.
     */
    public void nextRow() {
        currentRow++;
        column = 0;
        colorIndex = 0;
        runs = new int[runs.length];
        runCount = 0;
    }

    public void advance(int length){
        // The recorded run is clipped to the columns left in the line, so the runs never add up to
        // more than width.
        runs[runCount] += MathHelper.min(length, width - column);
        if (length > 0) {
            // Rows above top are decoded but not written.
            if (currentRow >= top) {
                // Writes only the overlap of the run with left to right, limited by the space left
                // in row; a run from column 2 to 10 with left 4 and right 8 writes 4 pixels.
                int runWidth = (MathHelper.min(length + column, right) - MathHelper.max(column, left));
                int toFill = MathHelper.min(row.length - rowPosition, runWidth);
                if (toFill > 0) {
                    int fillValue = colors[colorIndex];
                    int limit = rowPosition + toFill;
                    while (rowPosition < limit) {
                        row[rowPosition] = fillValue;
                        ++rowPosition;
                    }
                }
            }

            column += length;
        }
    }

    /**
     * Ends the line by adding the rest of the width to the current run, then fills with fillColor
     * up to targetRow.
     */
    public void addRun(int runNumber, int fillColor){
        runs[runCount] += width - column;
        this.fillColor = fillColor;
        targetRow = runNumber;
        fillRow();
    }

    private void fillRow() {
        if (currentRow < targetRow) {
            int startRow = rowBounds.getTop();
            // Fills up to the start of targetRow, counted from the window's top row, limited by
            // the space left; with top 0, window width 10, targetRow 3 and 4 pixels written, 26
            // are filled.
            int rowSkipped = MathHelper.min(
                    (targetRow - startRow) * (right - left) - rowPosition, row.length - rowPosition);
            for (int toFill = 0; toFill < rowSkipped; toFill++)
                row[rowPosition++] = fillColor;
            // Row and column are worked out again from the cursor, with the window starting at the
            // row bounds' left edge.
            currentRow = rowPosition / (right - left) + startRow;
            column = (rowPosition % (right - left)) + rowBounds.getLeft();
            // When the cursor lands at column 0 of the target row, the state moves to the end of
            // the previous row and fillColor goes back to the first color.
            if (column == 0 && targetRow == currentRow) {
                currentRow--;
                column = width;

                fillColor = colors[0];
            }
        }
    }
}
