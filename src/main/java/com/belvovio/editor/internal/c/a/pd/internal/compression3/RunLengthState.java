/*
 * Tracks the two alternating colours and the run lengths of one row for a black-and-white run
 * decoder. The colour order, and the parallel colorValues pair, is swapped when invert is set.
 * colorIndex toggles between 0 and 1, while runCount picks the slot in runs being added to.
 */
package com.belvovio.editor.internal.c.a.pd.internal.compression3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageHelper;

import java.awt.Color;

public class RunLengthState {
    protected final int[] colors;
    protected int[] runs;
    protected int runCount;
    protected int colorIndex;
    private final int[] colorValues;

    public RunLengthState(int width, boolean invert) {
        if (invert) {
            this.colors = new int[]{ImageHelper.toArgb(Color.WHITE), ImageHelper.toArgb(Color.BLACK)};
            this.colorValues = new int[]{25500, 0};
        } else {
            this.colors = new int[]{ImageHelper.toArgb(Color.BLACK), ImageHelper.toArgb(Color.WHITE)};
            this.colorValues = new int[]{0, 25500};
        }

        // The runs array has one slot more than the row width.
        this.runs = new int[width + 1];
    }

    public int getColorValue() {
        return this.colorValues[this.colorIndex];
    }

    /**
     * Reports the index that nextColor would switch to, without changing any state.
     */
    public int peekNextColorIndex() {
        int index = this.colorIndex + 1;
        if (index > 1) {
            index = 0;
        }

        return index;
    }

    public int getColorIndex() {
        return this.colorIndex;
    }

    public int[] getRuns() {
        return this.runs;
    }

    public void resetColor() {
        this.colorIndex = 0;
    }

    /**
     * Each call closes the current run and starts the next slot in the other colour, whereas
     * resetColor returns to index 0 without moving runCount.
     */
    public void nextColor() {
        this.runCount++;
        this.colorIndex++;
        if (this.colorIndex == 2) {
            this.colorIndex = 0;
        }
    }
}
