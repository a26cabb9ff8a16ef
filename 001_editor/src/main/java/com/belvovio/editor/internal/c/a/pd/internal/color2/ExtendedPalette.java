/*
 * Supplies an eight-entry RGB palette built in the constructor (white, cyan, magenta, blue,
 * yellow, green, red and black), exposes the colour array for direct reading and replacing, and
 * reports a constant component count of 3. clone makes a fresh instance and hands it to the
 * inherited copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;

/**
 * Extended palette.
 */
public class ExtendedPalette extends PaletteBase {
    /**
     * Constant returned by getComponentCount; replacing the colours through setColors leaves it
     * unchanged.
     */
    private final int size = 3;
    private RgbColor[] colors;

    /**
     * Initializes palette.
     */
    public ExtendedPalette() {
        colors = new RgbColor[]
                {
                        new RgbColor(255, 255, 255), new RgbColor(0, 255, 255),
                        new RgbColor(255, 0, 255),
                        new RgbColor(0, 0, 255),
                        new RgbColor(255, 255, 0),
                        new RgbColor(0, 255, 0),
                        new RgbColor(255, 0, 0),
                        new RgbColor(0, 0, 0)
                };

    }

    /**
     * Gets color.
     *
     * @return RGB Color.
     */
    @Override
    public RgbColor[] getColors() {
        return colors;
    }

    /**
     * Set colors.
     *
     * @param value RGB color.
     */
    @Override
    public void setColors(RgbColor[] value) {
        // Keeps the caller's array itself, so later writes to that array show up in getColors;
        // null is stored as given.
        colors = value;
    }

    /**
     * Gets component count.
     */
    @Override
    public int getComponentCount() {
        return size;
    }

    /**
     * Create a copy of the object.
     */
    @Override
    public Object clone() {
        // The new instance starts with the eight default colours before copyTo receives it.
        ExtendedPalette clone = new ExtendedPalette();
        copyTo(clone);
        return clone;
    }
}
