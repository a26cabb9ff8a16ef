package com.belvovio.editor.internal.shapes;

/**
 * Contains preset values for theme gradient style.
 */
public final class PresetThemeGradientType {
    /**
     * Light gradient.
     */
    public static final int LIGHT_GRADIENT = 0x00;

    /**
     * Top spotlight.
     */
    public static final int TOP_SPOTLIGHT = 0x01;

    /**
     * Medium gradient.
     */
    public static final int MEDIUM_GRADIENT = 0x02;

    /**
     * Bottom spotlight.
     */
    public static final int BOTTOM_SPOTLIGHT = 0x03;

    /**
     * Radial gradient.
     */
    public static final int RADIAL_GRADIENT = 0x04;

    /**
     * Prevents an instance of the {@link PresetThemeGradientType} class.
     */
    private PresetThemeGradientType() {
    }

}
