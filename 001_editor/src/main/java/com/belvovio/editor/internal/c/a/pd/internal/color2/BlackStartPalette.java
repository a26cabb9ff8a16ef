/*
 * Supplies a fixed eight-color RGB palette of depth 3 that starts with black, behind the
 * PaletteBase interface; clone makes a fresh instance and fills it through the inherited copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

/**
 * Starting value for the RGB palette
 *
 */
public class BlackStartPalette extends PaletteBase {
    private final int depth = 3;
    /**
     * Index bits pick the primaries, with bit 0 red, bit 1 green and bit 2 blue, so index 5
     * (binary 101) is (255, 0, 255); the eight entries are 2 to the power of the depth.
     */
    private RgbColor[] colors = new RgbColor[] {
            new RgbColor(0, 0, 0),
            new RgbColor(255, 0, 0),
            new RgbColor(0, 255, 0),
            new RgbColor(255, 255, 0),
            new RgbColor(0, 0, 255),
            new RgbColor(255, 0, 255),
            new RgbColor(0, 255, 255),
            new RgbColor(255, 255, 255)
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
        BlackStartPalette blackStartPalette = new BlackStartPalette();
        copyTo(blackStartPalette);
        return blackStartPalette;
    }
}
