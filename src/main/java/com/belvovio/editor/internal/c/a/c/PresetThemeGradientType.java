package com.belvovio.editor.internal.c.a.c;

/**
 * Preset color gradient styles.
 */
public final class PresetThemeGradientType {
    /**
     * Specifies a lighter variation of the original fill color.
     */
    public static final int LIGHT_GRADIENT = 0;

    /**
     * Specifies a spotlight variation from the top of the shape of the original fill color.
     */
    public static final int TOP_SPOTLIGHT = 1;

    /**
     * Specifies a gradient variation of the original fill color.
     */
    public static final int MEDIUM_GRADIENT = 2;

    /**
     * Specifies a spotlight variation from the bottom of the shape of the original fill color.
     */
    public static final int BOTTOM_SPOTLIGHT = 3;

    /**
     * Specifies a radial, spotlight variation of the original fill color.
     */
    public static final int RADIAL_GRADIENT = 4;

    /**
     * Do not instantiate
     */
    private PresetThemeGradientType() {
    }
}
