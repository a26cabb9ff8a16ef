/*
 * Supplies a fixed three-entry RGB palette built in the constructor (white, cyan, magenta),
 * exposes the colour array for direct reading and replacing, and reports a constant component
 * count of 2. clone makes a fresh instance and hands it to the inherited copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PaletteBase;

/**
 * Default palette.
 */
public class BasicPalette extends PaletteBase {
    /**
     * Constant returned by getComponentCount; replacing the colours through setColors leaves it
     * unchanged.
     */
    private final int size = 2;
    private RgbColor[] colors;

    /**
     * Initializes palette.
     */
    public BasicPalette() {
        colors = new RgbColor[]
                {
                        new RgbColor(255, 255, 255), new RgbColor(0, 255, 255),
                        new RgbColor(255, 0, 255)
                };
    }

    /**
     * Gets colors.
     *
     * @return Rgb Color.
     */
    @Override
    public RgbColor[] getColors() {
        return colors;
    }

    /**
     * Sets colors.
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

    @Override
    public Object clone() {
        // The new instance starts with the three default colours before copyTo receives it.
        BasicPalette clone = new BasicPalette();
        copyTo(clone);
        return clone;
    }

}
