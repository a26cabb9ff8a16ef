/*
 * Turns decoded run lengths into ARGB pixels for a rectangular window, writing into an int array
 * the caller supplies. It is driven through RunCursor: startRow fills skipped rows with a pixel
 * value, emitRun writes the part of each run within the window's columns, and nextRow clears the
 * per-row run record. decodeRegion sets the target array. When the decoder already sits on the
 * window's top row, it replays that row's recorded runs first. Colors come from RunState's
 * colorValues, with index 0 for the first run of each row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class LineRunDecoder extends RunState implements RunCursor {

    private final int top;
    private final int left;
    private final int right;
    private final int width;
    private int row;
    private int column;
    private int targetRow;
    private int[] output;
    private Rectangle2 window = new Rectangle2();
    /**
     * Index of the next element of output; there is one element per window pixel and no padding.
     */
    private int outputIndex;
    /**
     * Pixel value used to fill skipped rows; it starts as colorValues[0] and is set by startRow.
     */
    private int currentValue;

    public LineRunDecoder(Rectangle2 sourceRectangle, int width, int row, boolean light) {
        super(width, light);

        this.width = width;
        top = sourceRectangle.getTop();
        left = sourceRectangle.getLeft();
        right = sourceRectangle.getRight();
        this.row = row;
        currentValue = colorValues[0];
    }

    @Override
    public boolean isAtRowStart() {
        return column == 0;
    }

    @Override
    public boolean isLineEnd() {
        return column >= width;
    }

    @Override
    public boolean hasMoreOutput() {
        return (outputIndex < output.length);
    }

    @Override
    public int getRow() {
        return row;
    }

    public void decodeRegion(int[] output, Rectangle2 region) {
        this.output = output;
        region.CloneTo(window);
        outputIndex = 0;
        fillToTarget();
        // Returns without replaying anything unless the decoder stands on the window's top row,
        // past its left edge.
        if (row != region.getTop() || column <= region.getLeft()) {
            return;
        }

        // replay the runs already collected for the current row
        int x = region.getLeft();
        int colorIndex = 0;
        int left = 0;
        int remaining = this.output.length - outputIndex;
        int right;
        // Each recorded run is clipped to start at x and to the room left in output. Example: runs
        // 3, 4 and 5 with x 5 and column 12 give nothing from the first run, 2 pixels of color
        // index 1 from the second, and 5 pixels of index 0 from the third. The loop then stops
        // because the sum reaches 12.
        for (int offset = 0, i = 0; i < runLengths.length; i++) {
            int runLength = runLengths[i];
            right = left + runLength;
            if (runLength > 0 && right > x) {
                int count = ExtendedMath.min(right - x, remaining);
                int color = colorValues[colorIndex];
                for (int j = 0; j < count; j++) {
                    this.output[outputIndex++] = color;
                }
                remaining -= count;
                if (remaining <= 0) {
                    break;
                }
                x = right;
            }
            colorIndex = toggle(colorIndex);
            left = right;
            offset += runLength;
            if (offset == column) {
                break;
            }
        }
    }

    @Override
    public void nextRow() {
        row++;
        column = 0;
        colorIndex = 0;
        runLengths = new int[runLengths.length];
        runIndex = 0;
    }

    @Override
    public void startRow(int row, int pixel) {
        // Pads the open run out to width before jumping rows.
        runLengths[runIndex] += width - column;
        currentValue = pixel;
        this.targetRow = row;
        fillToTarget();
    }

    @Override
    public void emitRun(int runLength) {
        runLengths[runIndex] += ExtendedMath.min(runLength, width - column);
        if (runLength > 0) {
            if (row >= top) {
                int pos = ExtendedMath.min(runLength + column, right);
                int length = pos - ExtendedMath.max(column, left);
                // Capped by the space left in output, so reaching the window's last pixel ends
                // writing even in the middle of a run.
                int count = ExtendedMath.min(output.length - outputIndex, length);
                if (count > 0) {
                    int value = colorValues[colorIndex];
                    int endIndex = outputIndex + count;
                    while (outputIndex < endIndex) {
                        output[outputIndex] = value;
                        outputIndex++;
                    }
                }
            }
            column += runLength;
        }
    }

    private void fillToTarget() {
        if (row < targetRow) {
            int windowTop = window.getTop();
            // The target counts right - left pixels per window row from the window top. Example:
            // window top 4, targetRow 6 and columns 10 to 30 give 40 pixels.
            int relTop = (targetRow - windowTop) * (right - left);
            int count = ExtendedMath.min(relTop - outputIndex, output.length - outputIndex);
            for (int i = 0; i < count; i++) {
                output[outputIndex++] = currentValue;
            }
            row = outputIndex / (this.right - this.left) + windowTop;
            column = (outputIndex % (this.right - this.left)) + window.getLeft();
            // A fill that ends exactly at the start of the target row is recorded as the end of
            // the previous row, so the next nextRow call lands on targetRow at column 0.
            if (column == 0 && targetRow == row) {
                row--;
                column = width;
                currentValue = colorValues[0];
            }
        }
    }
}
