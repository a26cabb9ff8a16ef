/*
 * Turns run lengths of two alternating colour codes into a flat int buffer for a rectangular
 * window of the image. advance(count) adds the run to counts and, from the window's top row on,
 * writes the part of the run that falls inside the window. fillUntil pads rows up to a target with
 * one value through flushRun. fillPixels swaps in a new buffer and window, then replays the
 * current row's runs. advanceRow starts the next row.
 */
package com.belvovio.editor.internal.presentation.internal.fax;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RowRunWriter extends DualTableState {
    /**
     * maxLevel holds the window's top row, minLevel its left column, and midLevel its right
     * column; right minus left is the row width in the buffer.
     */
    private final int maxLevel;
    private final int minLevel;
    private final int midLevel;
    private final int capacity;
    private int row;
    private int column;
    private int target;
    private int[] buffer;
    private Rectangle2 header = new Rectangle2();
    private int writePos;
    private int value;

    public RowRunWriter(Rectangle2 rect, int capacity, int row, boolean grayFirst) {
        super(capacity, grayFirst);

        this.capacity = capacity;
        maxLevel = rect.getTop();
        minLevel = rect.getLeft();
        midLevel = rect.getRight();

        this.row = row;
        value = this.codes[0];
    }

    public final boolean atRowStart() {
        return column == 0;
    }

    public final boolean isFull() {
        return column >= capacity;
    }

    /**
     * Valid only after fillPixels has supplied a buffer.
     */
    public final boolean hasRemaining() {
        return writePos < buffer.length;
    }

    public final int getRow() {
        return row;
    }

    public final void fillPixels(int[] buffer, Rectangle2 rect) {
        this.buffer = buffer;
        rect.CloneTo(this.header);

        writePos = 0;
        flushRun();

        if (row != rect.getTop() || column <= rect.getLeft()) {
            return;
        }

        // Replay the runs of the current row that lie past the left edge.
        int boundary = rect.getLeft();
        int levelIndex = 0;
        int prevEnd = 0;
        int remaining = this.buffer.length - writePos;
        int covered = 0;

        // Runs alternate starting from codes[0]. With left 4, counts {3, 5} and column 8, the
        // first run ends at 3 and is skipped. The second run ends at 8, so it writes four codes[1]
        // cells, and covered then equals column.
        for (int j = 0; j < counts.length; j++) {
            int count = counts[j];
            int end = prevEnd + count;

            if (count > 0 && end > boundary) {
                int fill = MathHelper.min(end - boundary, remaining);
                int code = codes[levelIndex];

                for (int k = 0; k < fill; k++) {
                    this.buffer[writePos++] = code;
                }

                remaining -= fill;

                if (remaining <= 0) {
                    return;
                }

                boundary = end;
            }

            levelIndex++;
            if (levelIndex == 2) {
                levelIndex = 0;
            }

            prevEnd = end;
            covered += count;
            if (covered == column) {
                return;
            }
        }
    }

    public final void advanceRow() {
        row++;
        column = 0;
        phase = 0;
        counts = new int[counts.length];
        steps = 0;
    }

    /**
     * Counts the rest of the current row into the current run before padding.
     */
    public final void fillUntil(int target, int value) {
        counts[steps] += capacity - column;
        this.value = value;
        this.target = target;
        flushRun();
    }

    /**
     * The colour written is codes[phase]; the phase is switched only by the no-argument advance.
     */
    public final void advance(int count) {
        counts[steps] += MathHelper.min(count, capacity - column);
        if (count > 0) {
            if (row >= maxLevel) {
                // The span clips the run to the window. With column 10, count 20, left 15 and
                // right 25, min(30, 25) - max(10, 15) gives 10. A run wholly left of the window
                // gives a span of zero or less and writes nothing.
                int span = MathHelper.min(count + column, midLevel) - MathHelper.max(column, minLevel);
                
                int fill = MathHelper.min(buffer.length - writePos, span);
                
                if (fill > 0) {
                    int code = codes[phase];
                    int end = writePos + fill;
                    while (writePos < end) {
                        buffer[writePos] = code;
                        writePos++;
                    }
                }
            }
            column += count;
        }
    }

    /**
     * Fills up to the start of the target row, measured from the window top. With width 10, top 5
     * and target 8, that is 30 cells minus those already written, capped by the space left in the
     * buffer.
     */
    private void flushRun() {
        if (row >= target) {
            return;
        }

        int top = header.getTop();
        int count = MathHelper.min(((target - top) * (midLevel - minLevel)) - writePos, buffer.length - writePos);

        for (int i = 0; i < count; i++) {
            buffer[writePos++] = value;
        }

        // The position is recomputed from writePos. With width 10, top 5 and left 2, writePos 30
        // gives row 8 and column 2.
        row = (writePos / (midLevel - minLevel)) + top;
        column = (writePos % (midLevel - minLevel)) + header.getLeft();

        // This can happen only when left is 0. The position is moved back to the end of the
        // previous row, and the fill value returns to codes[0].
        if (column == 0 && target == row) {
            row = row - 1;
            column = capacity;
            value = this.codes[0];
        }
    }
}
