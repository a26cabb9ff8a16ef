/*
 * Lists the halftoning methods that can be selected, each paired with a display description.
 * Lookups go by constant name through fromName, getDescription gives text for display, and getAll
 * returns the constants in declaration order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

/**
 * Halftoning type
 *
 */
public enum HalftoneType {

    CONTINUOUS_TONE("Continuous tone"),
    SNAP_TO_PRIMARIES("Snap to primaries"),
    SNAP_BLACK_TO_WHITE_COLOR_TO_BLACK("Snap black to white, color to black"),
    DEVICE_BEST_DITHER("Device best dither"),
    ERROR_DIFFUSION("Error diffusion"),
    MONOCHROME_DEVICE_BEST_DITHER("Monochrome device best dither"),
    MONOCHROME_ERROR_DIFFUSION("Monochrome error diffusion"),
    CLUSTER_ORDERED_DITHER("Cluster ordered dither"),
    MONOCHROME_CLUSTER_ORDERED_DITHER("Monochrome cluster ordered dither"),
    USER_DEFINED_DITHER("User-defined dither"),
    MONOCHROME_USER_DEFINED_DITHER("Monochrome user-defined dither"),
    ORDERED_DITHER("Ordered dither"),
    MONOCHROME_ORDERED_DITHER("Monochrome ordered dither"),
    NOISE_ORDERED_DITHER("Noise ordered dither"),
    MONOCHROME_NOISE_ORDERED_DITHER("Monochrome noise ordered dither"),
    CONTINUOUS_TONE_SMOOTH_150("Continuous tone smooth 150 lpi"),
    MONOCHROME_CONTINUOUS_TONE_DETAIL_300("Monochrome continuous tone detail 300 lpi"),
    MONOCHROME_CONTINUOUS_TONE_SMOOTH_150("Monochrome continuous tone smooth 150 lpi"),
    CONTINUOUS_TONE_BASIC_100("Continuous tone basic 100 lpi"),
    MONOCHROME_CONTINUOUS_TONE_BASIC_100("Monochrome continuous tone basic 100 lpi");

    /**
     * Not final and changeable through setDescription; since each constant is one shared instance,
     * a change is seen by every user of that constant for the rest of the run.
     */
    private String description;

    public static HalftoneType[] getAll() {
        return values().clone();
    }

    public static HalftoneType fromName(String name) {
        // Matches the constant name exactly, so ERROR_DIFFUSION resolves but the description Error
        // diffusion throws IllegalArgumentException; a null name throws NullPointerException.
        return Enum.valueOf(HalftoneType.class, name);
    }

    private HalftoneType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
