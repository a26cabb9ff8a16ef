package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;

/** Solid line fill brush, which has varying gray level **/
public class SolidBrush2 extends RasterPattern {
    // Flag for drawing white pixels
    boolean white;

    /**
     * Creates new brush using current pen
     * 
     */
    public SolidBrush2() {
        super(FillPattern.SOLID1);
        flipped = true;
    }

    /**
     * Creates new brush for drawing white or black
     * 
     * @param white
     *            Use white
     */
    public SolidBrush2(boolean white) {
        super(FillPattern.SOLID2);
        this.white = white;
        flipped = true;
    }

    @Override
    public RgbColor toPclPattern() {
        RgbColor color = null;
        // White wins over any stored pattern; with no pattern the color is black.
        if (white) {
            color = new RgbColor(255, 255, 255);
        } else if (pattern == null) {
            color = new RgbColor(0, 0, 0);
        } else {
            // Cloned so that setShade below does not change the stored pattern.
            color = (RgbColor) pattern.clone();
        }
        // The shade is set on every result, including the new white or black color.
        color.setShade(cachedSlot14);
        return color;
    }
}
