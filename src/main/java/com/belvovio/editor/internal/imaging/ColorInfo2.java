/*
 * Keeps an alpha value and an integer background colour, both read through getters.
 */
package com.belvovio.editor.internal.imaging;

import java.awt.Color;

public class ColorInfo2 {

    private int alpha;
    /**
     * Defaults to white as an ARGB int.
     */
    private int background = ColorUtils.toArgb(Color.WHITE);
    /**
     * Gets the alpha.
     *
     */
    public int getAlpha() {
        return alpha;
    }
    public int getBackground() {
        return background;
    }


}
