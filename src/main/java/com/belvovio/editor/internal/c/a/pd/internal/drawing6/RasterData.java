/*
 * Holds a pixel array with its own Rectangle2, filled from the given one by copyTo; the array is
 * stored as passed, not duplicated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

public class RasterData {
    private final Rectangle2 state = new Rectangle2();

    public Rectangle2 getState() { return state; }

    private final int[] pixels;

    public int[] getPixels() { return pixels; }

    public RasterData(Rectangle2 refState, int[] inputPixels)
    {
        refState.copyTo(state);
        pixels = inputPixels;
    }
}
