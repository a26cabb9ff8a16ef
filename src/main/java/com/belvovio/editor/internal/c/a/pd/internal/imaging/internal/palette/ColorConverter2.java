package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

import java.awt.Color;

/**
 * Pixel helpers of the resamplers: tile buffers and ARGB32 / colour conversion.
 */
final class ColorConverter2 {
    private ColorConverter2() {
    }

    /**
     * Makes a tile buffer for the area: the tile has the area's width and height (the whole area is
     * held at once; the resamplers walk any smaller tile the same way).
     */
    static PixelBuffer createBuffer(Rectangle2 area) {
        return new PixelBuffer(area.getWidth(), area.getHeight());
    }

    /**
     * The colour as a packed ARGB32 value.
     */
    static int toPixel(Color color) {
        return color.getRGB();
    }

    /**
     * The colour of the four 0..255 components.
     */
    static Color fromArgb(int alpha, int red, int green, int blue) {
        return new Color(red, green, blue, alpha);
    }
}
