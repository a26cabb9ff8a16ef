/*
 * Per-row run bookkeeping shared by the line decoders. It holds a two-entry color table and weight
 * table, chosen by the light flag, plus the run lengths of the current row, the index of the open
 * run and that run's color index. advanceRun moves to the next run and flips the color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;

public class RunState {

    protected final int[] colorValues;
    protected int[] runLengths;
    protected int runIndex;
    protected int colorIndex;
    private final int[] weights;

    public RunState(int size, boolean light) {
        super();
        // The light flag swaps the order of the two ArgbColors values, and the 25500 weight always
        // stays paired with getAllBits.
        if (light) {
            colorValues = new int[]
            {
                ArgbColors.getAllBits(),
                ArgbColors.getOpaqueBlack()
            };
            weights = new int[]
            {
                25500,
                0
            };
        } else {
            colorValues = new int[]
            {
                ArgbColors.getOpaqueBlack(),
                ArgbColors.getAllBits()
            };
            weights = new int[]
            {
                0,
                25500
            };
        }
        runLengths = new int[size + 1];
    }

    public int getCurrentWeight() {
        return weights[colorIndex];
    }

    public int getOtherColor() {
        // Returns the other color index, not a color value.
        return toggle(colorIndex);
    }

    public int getCurrentColor() {
        return colorIndex;
    }

    public int[] getRunLengths() {
        return runLengths;
    }

    public void resetColor() {
        colorIndex = 0;
    }

    public void advanceRun() {
        runIndex++;
        colorIndex = toggle(colorIndex);
    }

    protected final int toggle(int index) {
        // Flips between 0 and 1: 0 gives 1, and 1 gives 0.
        return (++index == 2) ? 0 : index;
    }

}
