/*
 * Holds two alternating reference colors for bilevel data, where whiteIsZero decides whether index
 * 0 is white or black. It also keeps a per-line array of run lengths indexed by changeIndex.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorHelper;

import java.awt.Color;

/**
 * Represents changer of colors
 */
public class ColorChanger {
    /**
     * Reference colors
     */
    protected final int[] ReferenceColors;
    /**
     * All colors changes
     */
    protected int[] changes;
    /**
     * current color's index
     */
    protected int referenceColorIndex;
    /**
     * index of change
     */
    protected int changeIndex;

    /**
     * Grayscale levels parallel to ReferenceColors, scaled by 100, so white is 25500 and black is
     * 0.
     */
    private final int[] referenceColorsValues;

    /**
     * Initializes a new instance of the ColorChanger class
     *
     * @param width Stride width
     */
    public ColorChanger(int width, boolean whiteIsZero) {
        if (whiteIsZero) {
            this.ReferenceColors = new int[]{ColorHelper.toArgb(Color.WHITE), ColorHelper.toArgb(Color.BLACK)};
            this.referenceColorsValues = new int[]{255 * 100, 0};
        } else {
            this.ReferenceColors = new int[]{ColorHelper.toArgb(Color.BLACK), ColorHelper.toArgb(Color.WHITE)};
            this.referenceColorsValues = new int[]{0, 255 * 100};
        }
        // One slot per pixel of the line plus one more.
        changes = new int[width + 1];
    }

    public int getReferenceColorGrayscaleValue() {
        return referenceColorsValues[this.referenceColorIndex];
    }

    /**
     * Returns the other color's index without changing state: 0 gives 1 and 1 gives 0.
     */
    public int getNextColorIndex() {
        int idx = this.referenceColorIndex + 1;
        if (idx > 1) idx = 0;
        return idx;
    }

    public int getCurrentColorIndex() {
        return this.referenceColorIndex;
    }

    public int[] getChanges() {
        return this.changes;
    }

    /**
     * Resets only the color, leaving changeIndex and the recorded runs as they are.
     */
    public void clearCurrentColor() {
        this.referenceColorIndex = 0;
    }

    /**
     * Moves to a new run slot and toggles the color. Nothing here keeps changeIndex below
     * changes.length.
     */
    public void changeCurrentColor() {
        this.changeIndex++;
        this.referenceColorIndex++;
        if (this.referenceColorIndex == 2) this.referenceColorIndex = 0;
    }
}
