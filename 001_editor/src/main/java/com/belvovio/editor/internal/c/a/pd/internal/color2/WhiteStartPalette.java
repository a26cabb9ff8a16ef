/*
 * Supplies a fixed eight-color RGB palette of depth 3 that starts with white and compares
 * instances by their colors; clone fills a new instance through the inherited copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import java.util.Arrays;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

/**
 * Starting value for the RGB palette
 *
 */
public class WhiteStartPalette extends PaletteBase {
    private final int depth = 3;
    /**
     * Index 0 is white, and each index i from 1 to 7 holds the color at index i minus 1 of the
     * black-start table, so index 4 here is yellow (255, 255, 0) and white does not reappear at
     * the end.
     */
    private RgbColor[] colors = new RgbColor[] {
            new RgbColor(255, 255, 255),
            new RgbColor(0, 0, 0),
            new RgbColor(255, 0, 0),
            new RgbColor(0, 255, 0),
            new RgbColor(255, 255, 0),
            new RgbColor(0, 0, 255),
            new RgbColor(255, 0, 255),
            new RgbColor(0, 255, 255),
    };

    @Override
    public RgbColor[] getColors() {
        return colors;
    }

    @Override
    public void setColors(RgbColor[] colors) {
        this.colors = colors;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public Object clone() {
        WhiteStartPalette whiteStartPalette = new WhiteStartPalette();
        copyTo(whiteStartPalette);
        return whiteStartPalette;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        WhiteStartPalette other = (WhiteStartPalette) obj;
        // Depth is constant per class, so this check turns on the colors, compared in order.
        if (Arrays.equals(colors, other.colors) && depth == other.depth)
            return true;
        return false;
    }
}
