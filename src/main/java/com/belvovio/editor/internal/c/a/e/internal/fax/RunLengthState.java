/*
 * Tracks the two alternating colors of run-length coding and the run widths of one line. isWhite
 * decides whether white or black is color 0, and lengths pairs a fixed value with each color in
 * the same order. advance() moves to the next run slot and flips colorIndex between 0 and 1.
 */
package com.belvovio.editor.internal.c.a.e.internal.fax;

import com.belvovio.editor.internal.imaging.ColorUtils;
import java.awt.Color;

public class RunLengthState
{
    protected final int[] colors;
    protected int[] runs;
    protected int runCount;
    protected int colorIndex;
    private final int[] lengths;

    public RunLengthState(int length, boolean isWhite)
    {
        if (isWhite) {
            colors = new int[] {
                    ColorUtils.toArgb(Color.WHITE),
                    ColorUtils.toArgb(Color.BLACK)};
            lengths = new int[] {25500, 0};
        } else {
            colors = new int[] {
                    ColorUtils.toArgb(Color.BLACK),
                    ColorUtils.toArgb(Color.WHITE)};
            lengths = new int[] {0, 25500};
        }
        // Has room for one more run entry than length.
        runs = new int[length + 1];
    }

    public int getCurrentLength() {
        return lengths[colorIndex];
    }

    /**
     * Returns the other color index: 0 gives 1 and 1 gives 0.
     */
    public int getNextColor() { return colorIndex + 1 > 1 ? 0 : colorIndex + 1; }

    public int getColorIndex() {
        return colorIndex;
    }

    public int[] getRuns() {
        return runs;
    }

    /**
     * Only colorIndex goes back to zero; runs and runCount keep their values.
     */
    public void reset(){
        colorIndex = 0;
    }

    public void advance() {
        runCount ++;
        colorIndex++;
        if (colorIndex == 2)
            colorIndex = 0;
    }
}
