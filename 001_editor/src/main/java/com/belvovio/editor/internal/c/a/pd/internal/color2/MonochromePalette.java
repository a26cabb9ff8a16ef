/*
 * Supplies a two-entry palette of depth 1, with white at index 0 and black at index 1, and
 * compares instances by their colors. clone creates a new instance and passes it to the inherited
 * copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import java.util.Arrays;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

/**
 * Starting value for the mono palette
 *
 */
public class MonochromePalette extends PaletteBase {
    private final int depth = 1;
    private RgbColor[] colors = new RgbColor[] {
            new RgbColor(255, 255, 255),
            new RgbColor(0, 0, 0)
    };

    @Override
    public RgbColor[] getColors() {
        return colors;
    }

    @Override
    public void setColors(RgbColor[] colors) {
        // Stores the given reference without copying, so the caller and this palette share one
        // array.
        this.colors = colors;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public Object clone() {
        MonochromePalette monochromePalette = new MonochromePalette();
        copyTo(monochromePalette);
        return monochromePalette;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MonochromePalette other = (MonochromePalette) obj;
        // Depth is the same constant in every instance, so equality in practice rests on the
        // colors alone.
        if (Arrays.equals(colors, other.colors) && depth == other.depth)
            return true;
        return false;
    }
}
