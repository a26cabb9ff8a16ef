package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util;

/**
 * Channel arithmetic for palette adjustments.
 */
public final class ColorMath {
    private ColorMath() {
    }

    /**
     * Raises one 0..255 channel (only its low 8 bits are read) to the gamma and scales it back to
     * 0..255, rounded. A gamma of 1 leaves the channel unchanged.
     */
    public static int adjust(int component, float gamma) {
        return (int) (Math.round(255 * Math.pow((double) (component & 255) / 255, gamma)) & 0xffL);
    }
}
