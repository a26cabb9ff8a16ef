package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;

/// Decoder for run-length bilevel encoding.
///
public class RunDecoder extends BilevelCoder {
    /// Top of the active area.
    private final int minRunLength;
    /// Left of the active area.
    private final int runMargin;
    /// Right of the active area.
    private final int maxRunLength;
    /// Width of the decoding line.
    private final int lineWidth;
    /// Index of the current line.
    private int rowIndex;
    /// Current decoding position.
    private int runPos;
    /// Transition target.
    private int targetRow;
    /// Color buffer.
    private int[] buffer;
    /// Copy of the target area.
    private IntRectangle scratch = new IntRectangle();
    /// Target buffer position.
    private int fillPos;
    /// Fill color.
    private int fillColor;

    /**
     * Initializes a new instance of the <see cref="RunDecoder" /> class.
     *
     * @param area : Active area.
     * @param width : Image width.
     * @param initialLine : The initial line.
     * @param whiteIsZero : True if white is zero.
     */
    public RunDecoder(final IntRectangle area, int width, int initialLine, boolean whiteIsZero) {
        // Despite their names, minRunLength, runMargin and maxRunLength hold the area's top, left
        // and right edges.
        super(width, whiteIsZero);

        this.lineWidth = width;
        this.minRunLength = area.getTop();
        this.runMargin = area.getLeft();
        this.maxRunLength = area.getRight();
        this.rowIndex = initialLine;

        // Initially fill to the color of the first color index.
        this.fillColor = this.colors[0];
    }

    /// Gets a value indicating whether run is at the beginning, i.e. whether first color is about to begin.
    ///
    /// @return True in case of run beginning.
    public boolean atRunStart() {
        return runPos == 0;
    }

    /// Gets value indicating whether line end is reached and target transition must be set.
    ///
    /// @return True if line end is reached.
    public boolean isAtLineEnd() {
        return runPos >= lineWidth;
    }

    /// Gets value indicating whether buffer has more room for output colors.
    ///
    /// @return True if the buffer has room; otherwise, false.
    public boolean hasRoom() {
        // buffer is null until decodeRow runs, so hasRoom, advanceRun and setTarget need decodeRow
        // to have been called first.
        return fillPos < buffer.length;
    }

    /// Gets current row index in run decoder.
    ///
    /// @return Decoder row index.
    public int getRowIndex() {
        return rowIndex;
    }

    /// Decodes bilevel stream into color buffer.
    ///
    /// @param buffer : Output buffer.
    /// @param area : Target area.
    public void decodeRow(int[] buffer, final IntRectangle area) {
        this.buffer = buffer;
        area.CloneTo(scratch);
        fillPos = 0;

        fillToTarget();

        // Replay is skipped unless the decoder is on the area's top row and has already decoded
        // past its left edge. Otherwise no recorded pixels fall inside the area yet.
        if (rowIndex != area.getTop() || runPos <= area.getLeft()) {
            return;
        }

        int rowPos = area.getLeft();

        // Local run length array position.
        int colorIndex = 0;
        // This local shadows the field. The field this.runPos (the decoded length of the line) is
        // still what the loop stops on.
        int runPos = 0;

        int room = this.buffer.length - fillPos;

        // Total length of the runs passed.
        int length = 0;

        int idx;
        int runLength;
        // Worked example: with area left 2, runs {4, 3} and a decoded length of 7, the loop copies
        // 2 pixels of colors[0], then 3 pixels of colors[1], then stops.
        for (idx = 0; idx < runs.length; idx++) {
            runLength = runs[idx];
            int nextPos = runPos + runLength;

            // Proceed only if run length provided.
            if (runLength > 0) {
                // Skip runs until area.
                if (nextPos > rowPos) {
                    // Copy up to the run end within the remaining room.
                    int copyLength = MathUtils.min(nextPos - rowPos, room);

                    // Color of the current run.
                    int color = colors[colorIndex];

                    // Fill destination array.
                    for (int i = 0; i < copyLength; i++) {
                        this.buffer[fillPos++] = color;
                    }

                    room -= copyLength;
                    if (room <= 0) {
                        return;
                    }

                    // Move to the next run.
                    rowPos = nextPos;
                }
            }

            // Advance color index.
            colorIndex++;
            // Zero-length runs still flip the color. A leading empty run therefore makes the first
            // real run colors[1].
            if (colorIndex == 2) {
                colorIndex = 0;
            }

            runPos = nextPos;
            length += runLength;

            // The stop condition exists so the zero entries past the decoded length are not
            // walked.
            if (length == this.runPos) {
                // No more data on line.
                break;
            }
        }
    }

    /// Move to next row.
    public void nextRow() {
        // Each row gets a fresh, zeroed run array. fillPos and the output buffer are left
        // untouched.
        rowIndex++;
        this.runPos = 0;
        this.colorIndex = 0;
        this.runs = new int[this.runs.length];
        this.position = 0;
    }

    /// Sets current run end as the transition target.
    ///
    /// @param targetRow : Transition row index.
    /// @param fillColor : Fill color.
    public void setTarget(int targetRow, int fillColor) {
        // Transform lengths so that the run ends on line end.
        runs[position] += lineWidth - runPos;
        // The run padding above makes the recorded runs sum to lineWidth. For example, lineWidth
        // 10 and runPos 7 add 3 to the current run.
        this.fillColor = fillColor;
        this.targetRow = targetRow;
        fillToTarget();
    }

    /// Proceeds with current run for the specified length. Colors are copied to the buffer.
    ///
    /// @param length : Run length.
    public void advanceRun(int length) {
        // The recorded run is capped at the line end, while runPos still advances by the full
        // length.
        runs[position] += MathUtils.min(length, lineWidth - this.runPos);

        if (length > 0) {
            if (rowIndex >= minRunLength) {
                // Output is clipped to the area's columns and to the buffer room. For example,
                // left 2, right 8, runPos 0 and length 5 write 3 pixels.
                int from = MathUtils.max(runPos, runMargin);
                int to = MathUtils.min(length + this.runPos, maxRunLength);

                int fillLength = MathUtils.min(buffer.length - fillPos, to - from);

                // Proceed only if anything could be copied.
                if (fillLength > 0) {
                    int limit = fillPos + fillLength;
                    int color = colors[colorIndex];

                    for (int idx = fillPos; idx < limit; idx++) {
                        buffer[idx] = color;
                    }

                    fillPos += fillLength;
                }
            }

            runPos += length;
        }
    }

    /// Fills color buffer in relation to the current progress.
    private void fillToTarget() {
        // Nothing is filled until setTarget raises targetRow above the current row.
        if (rowIndex >= targetRow) {
            return;
        }

        // The area width (right minus left) is used as a divisor below, so right must exceed left.
        int limitRow = scratch.getTop();

        // Fill the rows up to the target row.
        int end = MathUtils.min((targetRow - limitRow) * (maxRunLength - runMargin) - fillPos, buffer.length - fillPos);

        // Fill destination array.
        for (int idx = 0; idx < end; idx++) {
            // end is the count of pixels up to the start of targetRow, less those already written,
            // capped by the room. Example: top 0, width 4, targetRow 2 and fillPos 3 give 5.
            buffer[fillPos++] = fillColor;
        }

        // Modify row index to fill row lengths.
        rowIndex = fillPos / (maxRunLength - runMargin) + limitRow;

        // Update current position.
        runPos = (fillPos % (maxRunLength - runMargin)) + scratch.getLeft();

        // When the fill ends exactly at the start of targetRow with left 0, the decoder steps back
        // one row and sets runPos to lineWidth, so isAtLineEnd reports true.
        if (runPos == 0 && targetRow == rowIndex) {
            // Reset to the initial state for transition.
            rowIndex--;
            runPos = lineWidth;
            fillColor = colors[0];
        }
    }
}
