/*
 * Writes decoded pixel runs for a scan line into a caller's int buffer, restricted to a column
 * window. advanceColumns records each run in the inherited changes array and paints the part of it
 * inside the window. setTargetRow and fillToTarget flood whole rows with one color to skip ahead,
 * and nextRow clears the per-line state. decodeRow starts each output buffer and can replay runs
 * already recorded for the current row from the window's left edge.
 */
package com.belvovio.editor.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class RowDecoder extends LineState {

    private final int startRun;
    private final int endRun;
    private final int maxRun;
    private final int columns;
    private int row;
    private int columnPos;
    private int targetRow;
    private int[] buffer;
    private Rectangle2 template;
    private int bufferPos;
    private int currentColor;

    /**
     * Only the top, left and right of the argument are kept; the template field starts empty and
     * is filled from decodeRow's res.
     */
    public RowDecoder(Rectangle2 template, int columns, int row, boolean inverse) {
        super(columns, inverse);
        this.template = new Rectangle2();

        this.columns = columns;
        this.startRun = template.getTop();
        this.endRun = template.getLeft();
        this.maxRun = template.getRight();
        this.row = row;
        this.currentColor = this.lineColors[0];
    }

    public boolean atLineStart() {
        return this.columnPos == 0;
    }

    public boolean reachedColumnEnd() {
        return this.columnPos >= this.columns;
    }

    /**
     * Needs decodeRow to run first, because buffer is null until then.
     */
    public boolean hasMore() {
        return this.bufferPos < this.buffer.length;
    }

    public int getRow() {
        return this.row;
    }

    public void decodeRow(int[] buffer, Rectangle2 res) {
        this.buffer = buffer;
        res.CloneTo(this.template);
        this.bufferPos = 0;

        fillToTarget();

        // When the current row is the window's top row and decoding is already past its left edge,
        // the recorded runs are replayed from res.getLeft() on. With changes [3,2,4], left 4 and
        // columnPos 9, one pixel of lineColors[1] and four of lineColors[0] are written, and the
        // loop stops when the sum reaches 9.
        if (this.row == res.getTop() && this.columnPos > res.getLeft()) {

            int st = res.getLeft();
            int ofs = 0;
            int end = 0;
            int len = this.buffer.length - this.bufferPos;
            int sum = 0;
            for (int i = 0; i < this.changes.length; i++) {
                int change = this.changes[i];
                end = ofs + change;
                if (change > 0 && end > st) {
                    int tmp = ExtendedMath.min(end - st, len);

                    int clr = this.lineColors[i & 1];
                    for (int e = 0; e < tmp; e++) {
                        this.buffer[this.bufferPos++] = clr;
                    }
                    len -= tmp;
                    if (len <= 0) {
                        break;
                    }
                    st = end;
                }
                ofs = end;
                sum += change;

                if (sum == this.columnPos) {
                    break;
                }
            }
        }
    }

    public void nextRow() {
        this.row++;
        this.columnPos = 0;
        this.colorIndex = 0;
        this.changes = new int[this.changes.length];
        this.changeCount = 0;
    }

    public void setTargetRow(int targetRow, int currentColor) {
        // Closes the current line by adding its unfilled columns to the current change slot before
        // flooding toward targetRow.
        this.changes[this.changeCount] += this.columns - this.columnPos;
        this.currentColor = currentColor;
        this.targetRow = targetRow;
        fillToTarget();
    }

    public void advanceColumns(int columns) {
        // The recorded length is clamped to the columns left on the line, while columnPos advances
        // by the full count; the color index is not flipped here.
        this.changes[this.changeCount] += ExtendedMath.min(columns, this.columns - this.columnPos);
        if (columns > 0) {
            if (this.row >= this.startRun) {
                // Paints only the overlap of the run with [endRun, maxRun), limited by free buffer
                // space. With columnPos 2, a run of 5 and window 4 to 6, end is 4 and len is
                // min(7,6) - 4 = 2.
                final int end = ExtendedMath.max(this.columnPos, this.endRun);
                int len = ExtendedMath.min(columns + this.columnPos, this.maxRun) - end;
                len = ExtendedMath.min(this.buffer.length - this.bufferPos, len);
                if (len > 0) {
                    int clr = this.lineColors[this.colorIndex];
                    for (int i = this.bufferPos, tmp = this.bufferPos + len; i < tmp; i++) {
                        this.buffer[i] = clr;
                    }
                    this.bufferPos += len;
                }
            }

            this.columnPos += columns;
        }
    }

    private void fillToTarget() {
        if (this.row < this.targetRow) {
            final int i = this.template.getTop();
            // Fills with currentColor until (targetRow - top) full window rows are in the buffer,
            // then derives row and column from the fill count. With top 10, left 0, width 4 and
            // targetRow 12 from an empty buffer, 8 pixels are filled, giving row 12 and column 0.
            final int len = ExtendedMath.min((this.targetRow - i) * (this.maxRun - this.endRun) - this.bufferPos, this.buffer.length - this.bufferPos);
            for (int e = 0; e < len; e++) {
                this.buffer[this.bufferPos++] = this.currentColor;
            }
            this.row = this.bufferPos / (this.maxRun - this.endRun) + i;
            this.columnPos = this.bufferPos % (this.maxRun - this.endRun) + this.template.getLeft();
            // Landing at column 0 of the target row is recorded as the end of the previous row, so
            // the example above ends at row 11 with columnPos equal to columns and the color reset
            // to lineColors[0].
            if (this.columnPos == 0 && this.targetRow == this.row) {
                this.row--;
                this.columnPos = this.columns;
                this.currentColor = this.lineColors[0];
            }
        }
    }
}
