/*
 * Turns a row-by-row sequence of run lengths into ARGB pixels clipped to a cursor rectangle.
 * advance adds each run to the current row and writes its visible part into the pixel array;
 * nextRow starts a fresh row; fillUntil paints up to a target row in one colour. decodeRow takes a
 * new output array, writes any pending fill, and replays runs already recorded in the current row,
 * so output can resume mid-row. pixels stays null until the first decodeRow call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.compression3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class RunCodec extends RunLengthState {
    private final int width;
    /**
     * Taken from the constructor's cursor: startX is its top edge, startY its left edge and stepX
     * its right edge. advance writes only rows at or past startX, and only columns from startY up
     * to stepX.
     */
    private final int startX;
    private final int startY;
    private final int stepX;
    private int row;
    private int pos;
    private int targetRow;
    private int[] pixels;
    private Rectangle2 cursor = new Rectangle2();
    private int pixelIndex;
    private int fillColor;

    public RunCodec(Rectangle2 cursor, int width, int row, boolean invert) {
        super(width, invert);
        this.width = width;
        this.startX = cursor.getTopEdge();
        this.startY = cursor.getLeftEdge();
        this.stepX = cursor.getRight();
        this.row = row;
        this.fillColor = this.colors[0];
    }

    public boolean isRowStart() {
        return this.pos == 0;
    }

    public boolean isRowFull() {
        return this.pos >= this.width;
    }

    public boolean hasMorePixels() {
        return this.pixelIndex < this.pixels.length;
    }

    public int getRow() {
        return this.row;
    }

    public void decodeRow(int[] values, Rectangle2 cursor) {
        this.pixels = values;
        cursor.copyTo(this.cursor);
        this.pixelIndex = 0;
        this.fillPixels();
        // Earlier runs are replayed only when the codec sits on the new cursor's top row and has
        // already passed its left edge.
        if (this.row == cursor.getTopEdge() && this.pos > cursor.getLeftEdge()) {
            // replay the runs already decoded in this row from the left edge on
            int left = cursor.getLeftEdge();
            int index = 0;
            int cumulative = 0;
            int available = this.pixels.length - this.pixelIndex;
            int total = 0;
            // Runs alternate between colors[0] and colors[1], and the colour toggles for every
            // entry, zero-length ones included. With runs 3 and 4, left edge 2 and pos 7, the
            // first run writes one pixel of colors[0] and the second writes four of colors[1]; the
            // total then equals pos and the loop stops.
            for (int i = 0; i < this.runs.length; i++) {
                int current = this.runs[i];
                int end = cumulative + current;
                if (current > 0 && end > left) {
                    int remaining = MathUtil.min(end - left, available);
                    int value = this.colors[index];
                    for (int saved = 0; saved < remaining; saved++) {
                        this.pixels[this.pixelIndex++] = value;
                    }

                    available -= remaining;
                    if (available <= 0) {
                        return;
                    }

                    left = end;
                }

                index++;
                if (index == 2) {
                    index = 0;
                }

                cumulative = end;
                total += current;
                if (total == this.pos) {
                    return;
                }
            }
        }
    }

    public void nextRow() {
        this.row++;
        this.pos = 0;
        this.colorIndex = 0;
        // A new zeroed array replaces runs, so a caller still holding the array from getRuns keeps
        // the finished row's runs.
        this.runs = new int[this.runs.length];
        this.runCount = 0;
    }

    /**
     * Counts everything left in the current row as part of the current run before the fill starts.
     */
    public void fillUntil(int row, int color) {
        this.runs[this.runCount] += this.width - this.pos;
        this.fillColor = color;
        this.targetRow = row;
        this.fillPixels();
    }

    /**
     * The run entry grows by at most what is left of the row, but pos grows by the full value.
     * With pos 5, value 10, startY 8 and stepX 12, it writes the overlap from 8 to 12, which is
     * four pixels in the current colour.
     */
    public void advance(int value) {
        this.runs[this.runCount] += MathUtil.min(value, this.width - this.pos);
        if (value > 0) {
            if (this.row >= this.startX) {
                int right = MathUtil.min(value + this.pos, this.stepX);
                int left = MathUtil.max(this.pos, this.startY);
                int width = right - left;
                width = MathUtil.min(this.pixels.length - this.pixelIndex, width);
                if (width > 0) {
                    int color = this.colors[this.colorIndex];
                    int index = this.pixelIndex + width;
                    while (this.pixelIndex < index) {
                        this.pixels[this.pixelIndex] = color;
                        this.pixelIndex++;
                    }
                }
            }

            this.pos += value;
        }
    }

    /**
     * Acts only while row is below targetRow. The fill target is (targetRow minus top) rows of
     * stepX minus startY pixels, counted from the start of the array and capped by its length; row
     * and pos are then recomputed from pixelIndex. With top 0, startY 2, stepX 10 and targetRow 3,
     * the width of 8 gives 24 cells, so from pixelIndex 5 it writes 19 pixels and ends on row 3.
     */
    private void fillPixels() {
        if (this.row < this.targetRow) {
            int top = this.cursor.getTopEdge();
            int width = this.stepX - this.startY;
            int cells = (this.targetRow - top) * width;
            int draw = MathUtil.min(cells - this.pixelIndex, this.pixels.length - this.pixelIndex);
            for (int i = 0; i < draw; i++) {
                this.pixels[this.pixelIndex++] = this.fillColor;
            }

            this.row = this.pixelIndex / width + top;
            this.pos = this.pixelIndex % width + this.cursor.getLeftEdge();
            // With a left edge of 0, landing exactly on the start of the target row is recorded as
            // the end of the row before it. pos is then the full width and the fill colour goes
            // back to colors[0].
            if (this.pos == 0 && this.targetRow == this.row) {
                this.row--;
                this.pos = this.width;
                this.fillColor = this.colors[0];
            }
        }
    }
}
