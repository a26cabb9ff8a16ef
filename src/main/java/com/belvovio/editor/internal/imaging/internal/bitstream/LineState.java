/*
 * Tracks the two-color state of one scan line: which of two colors is current, the RGB value and
 * level for each color, and an array of per-change lengths with a running change count.
 */
package com.belvovio.editor.internal.imaging.internal.bitstream;

import java.awt.Color;

public class LineState {

    protected final int[] lineColors;
    protected int[] changes;
    protected int changeCount;
    protected int colorIndex;
    private final int[] levels;

    /**
     * With inverse true, index 0 is white and 1 is black; otherwise the order is reversed, with
     * the levels kept parallel to the colors. changes gets one slot more than size.
     */
    public LineState(int size, boolean inverse) {
        if (inverse) {
            this.lineColors = new int[] {
                    Color.WHITE.getRGB(),
                    Color.BLACK.getRGB()};
            this.levels = new int[] {25500, 0};
        } else {
            this.lineColors = new int[] {
                    Color.BLACK.getRGB(),
                    Color.WHITE.getRGB()};
            this.levels = new int[] {0, 25500};
        }
        this.changes = new int[size + 1];
    }

    public int getLevel() {
        return this.levels[this.colorIndex];
    }

    /**
     * Returns the other index without changing state: 0 gives 1 and 1 gives 0.
     */
    public int getNextColorIndex() {
        int c = this.colorIndex + 1;
        if (c > 1) {
            c = 0;
        }
        return c;
    }

    public int getColorIndex() {
        return this.colorIndex;
    }

    public int[] getChanges() {
        return this.changes;
    }

    /**
     * Only the color index goes back to 0; changes and changeCount keep their values.
     */
    public void reset() {
        this.colorIndex = 0;
    }

    /**
     * Moves to the next change slot and flips the color, so when both start at 0 the slot parity
     * matches the color index.
     */
    public void advance() {
        this.changeCount++;
        this.colorIndex++;
        if (this.colorIndex == 2) {
            this.colorIndex = 0;
        }
    }
}
