/*
 * Holds a caller-supplied color array and depth, unlike the fixed palettes beside it, and compares
 * instances by value. clone creates an empty instance and fills it through the inherited copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import java.util.Arrays;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

/**
 * Starting value for the custom palette
 *
 */
public class CustomPalette extends PaletteBase {
    private int depth;
    private RgbColor[] colors;

    public CustomPalette() {
    }

    /**
     * With this constructor and the no-argument one, depth stays 0 until setDepth is called.
     */
    public CustomPalette(RgbColor[] colors) {
        this.colors = colors;
    }

    public CustomPalette(RgbColor[] colors, int depth) {
        this.colors = colors;
        this.depth = depth;
    }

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

    public void setDepth(int depth) {
        this.depth = depth;
    }

    @Override
    public Object clone() {
        CustomPalette customPalette = new CustomPalette();
        copyTo(customPalette);
        return customPalette;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only colors feed the hash, which still gives equal palettes equal hashes because equals
        // also requires equal colors.
        result = prime * result + Arrays.hashCode(this.colors);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CustomPalette other = (CustomPalette) obj;
        // Arrays.equals compares position by position through RgbColor.equals and treats two null
        // arrays as equal.
        if (Arrays.equals(colors, other.colors) && depth == other.depth)
            return true;
        return false;
    }
}
