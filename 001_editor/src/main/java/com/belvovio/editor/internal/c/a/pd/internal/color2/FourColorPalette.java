/*
 * Supplies a fixed palette of depth 2 holding black, red, green and white in that order; clone
 * makes a new instance and fills it through the inherited copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

/**
 * Starting value for the 4 color palette
 *
 */
public class FourColorPalette extends PaletteBase {
    private final int depth = 2;
    private RgbColor[] colors = new RgbColor[] {
            new RgbColor(0, 0, 0),
            new RgbColor(255, 0, 0),
            new RgbColor(0, 255, 0),
            new RgbColor(255, 255, 255)
    };

    @Override
    public RgbColor[] getColors() {
        // Returns the held array itself, so writing into it changes this palette.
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
        FourColorPalette fourColorPalette = new FourColorPalette();
        copyTo(fourColorPalette);
        return fourColorPalette;
    }
}
