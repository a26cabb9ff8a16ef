package com.belvovio.editor.internal.shapes;

/**
 * Contains preset values for cameras.
 */
public final class PresetCameraType {
    /**
     * Isometric, bottom-down camera preset.
     */
    public static final int ISOMETRIC_BOTTOM_DOWN = 0x00;

    /**
     * Isometric, bottom-up camera preset.
     */
    public static final int ISOMETRIC_BOTTOM_UP = 0x01;

    /**
     * Isometric, left-down facing camera preset.
     */
    public static final int ISOMETRIC_LEFT_DOWN = 0x02;

    /**
     * Isometric, left-up facing camera preset
     */
    public static final int ISOMETRIC_LEFT_UP = 0x03;

    /**
     * Isometric, off-axis 1 left camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_1_LEFT = 0x04;

    /**
     * Isometric, off-axis 1 right camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_1_RIGHT = 0x05;

    /**
     * Isometric, off-axis 1 top camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_1_TOP = 0x06;

    /**
     * Isometric, off-axis 2 left camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_2_LEFT = 0x07;

    /**
     * Isometric, off-axis 2 right camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_2_RIGHT = 0x08;

    /**
     * Isometric, off-axis 2 top camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_2_TOP = 0x09;

    /**
     * Isometric, off-axis 3 bottom camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_3_BOTTOM = 0x0A;

    /**
     * Isometric, off-axis 3 left camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_3_LEFT = 0x0B;

    /**
     * Isometric, off-axis 3 right camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_3_RIGHT = 0x0C;

    /**
     * Isometric, off-axis 4 bottom camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_4_BOTTOM = 0x0D;

    /**
     * Isometric, off-axis 4 left camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_4_LEFT = 0x0E;

    /**
     * Isometric, off-axis 4 right camera preset.
     */
    public static final int ISOMETRIC_OFF_AXIS_4_RIGHT = 0x0F;

    /**
     * Isometric, right-down facing camera preset.
     */
    public static final int ISOMETRIC_RIGHT_DOWN = 0x10;

    /**
     * Isometric, right-up facing camera preset.
     */
    public static final int ISOMETRIC_RIGHT_UP = 0x11;

    /**
     * Isometric, top-down camera preset.
     */
    public static final int ISOMETRIC_TOP_DOWN = 0x12;

    /**
     * Isometric, top-up camera preset.
     */
    public static final int ISOMETRIC_TOP_UP = 0x13;

    /**
     * Legacy oblique, bottom-facing camera preset.
     */
    public static final int LEGACY_OBLIQUE_BOTTOM = 0x14;

    /**
     * Legacy oblique, bottom-left facing camera preset.
     */
    public static final int LEGACY_OBLIQUE_BOTTOM_LEFT = 0x15;

    /**
     * Legacy oblique, bottom-right facing camera preset.
     */
    public static final int LEGACY_OBLIQUE_BOTTOM_RIGHT = 0x16;

    /**
     * Legacy oblique, front-facing camera preset.
     */
    public static final int LEGACY_OBLIQUE_FRONT = 0x17;

    /**
     * Legacy oblique, left-facing camera preset.
     */
    public static final int LEGACY_OBLIQUE_LEFT = 0x18;

    /**
     * Legacy oblique, right-facing camera preset.
     */
    public static final int LEGACY_OBLIQUE_RIGHT = 0x19;

    /**
     * Legacy oblique, top-facing camera preset.
     */
    public static final int LEGACY_OBLIQUE_TOP = 0x1A;

    /**
     * Legacy oblique, top-left facing camera preset.
     */
    public static final int LEGACY_OBLIQUE_TOP_LEFT = 0x1B;

    /**
     * Legacy oblique, top-right facing camera preset.
     */
    public static final int LEGACY_OBLIQUE_TOP_RIGHT = 0x1C;

    /**
     * Legacy perspective, bottom-facing camera preset.
     */
    public static final int LEGACY_PERSPECTIVE_BOTTOM = 0x1D;

    /**
     * Legacy perspective, bottom-left facing camera preset.
     */
    public static final int LEGACY_PERSPECTIVE_BOTTOM_LEFT = 0x1E;

    /**
     * Legacy perspective, bottom-right facing camera preset.
     */
    public static final int LEGACY_PERSPECTIVE_BOTTOM_RIGHT = 0x1F;

    /**
     * Legacy perspective, front-facing camera preset.
     */
    public static final int LEGACY_PERSPECTIVE_FRONT = 0x20;

    /**
     * Legacy perspective, left-facing camera preset.
     */
    public static final int LEGACY_PERSPECTIVE_LEFT = 0x21;

    /**
     * Legacy perspective, right-facing camera preset.
     */
    public static final int LEGACY_PERSPECTIVE_RIGHT = 0x22;

    /**
     * Legacy perspective, top-facing camera preset.
     */
    public static final int LEGACY_PERSPECTIVE_TOP = 0x23;

    /**
     * Legacy perspective, top-left facing camera preset.
     */
    public static final int LEGACY_PERSPECTIVE_TOP_LEFT = 0x24;

    /**
     * Legacy perspective, top-right facing camera preset.
     */
    public static final int LEGACY_PERSPECTIVE_TOP_RIGHT = 0x25;

    /**
     * Obliques bottom camera preset.
     */
    public static final int OBLIQUE_BOTTOM = 0x26;

    /**
     * Obliques bottom left camera preset.
     */
    public static final int OBLIQUE_BOTTOM_LEFT = 0x27;

    /**
     * Obliques bottom right camera preset.
     */
    public static final int OBLIQUE_BOTTOM_RIGHT = 0x28;

    /**
     * Obliques left camera preset.
     */
    public static final int OBLIQUE_LEFT = 0x29;

    /**
     * Obliques right camera preset.
     */
    public static final int OBLIQUE_RIGHT = 0x2A;

    /**
     * Obliques top camera preset.
     */
    public static final int OBLIQUE_TOP = 0x2B;

    /**
     * Obliques top left camera preset.
     */
    public static final int OBLIQUE_TOP_LEFT = 0x2C;

    /**
     * Obliques top right camera preset.
     */
    public static final int OBLIQUE_TOP_RIGHT = 0x2D;

    /**
     * Orthographic, front-facing camera preset.
     */
    public static final int ORTHOGRAPHIC_FRONT = 0x2E;

    /**
     * Perspective, above camera preset.
     */
    public static final int PERSPECTIVE_ABOVE = 0x2F;

    /**
     * Perspective, above left facing camera preset.
     */
    public static final int PERSPECTIVE_ABOVE_LEFT_FACING = 0x30;

    /**
     * Perspective, above right facing camera preset.
     */
    public static final int PERSPECTIVE_ABOVE_RIGHT_FACING = 0x31;

    /**
     * Perspective, below camera preset.
     */
    public static final int PERSPECTIVE_BELOW = 0x32;

    /**
     * Perspective, contrasting to the left facing camera preset.
     */
    public static final int PERSPECTIVE_CONTRASTING_LEFT_FACING = 0x33;

    /**
     * Perspective, Contrasting to the right facing camera preset.
     */
    public static final int PERSPECTIVE_CONTRASTING_RIGHT_FACING = 0x34;

    /**
     * Perspective, front facing camera preset.
     */
    public static final int PERSPECTIVE_FRONT = 0x35;

    /**
     * Perspective, heroic extreme left facing camera preset.
     */
    public static final int PERSPECTIVE_HEROIC_EXTREME_LEFT_FACING = 0x36;

    /**
     * Perspective, heroic extreme right facing camera preset.
     */
    public static final int PERSPECTIVE_HEROIC_EXTREME_RIGHT_FACING = 0x37;

    /**
     * Perspective, heroic left facing camera preset.
     */
    public static final int PERSPECTIVE_HEROIC_LEFT_FACING = 0x38;

    /**
     * Perspective, heroic right facing camera preset.
     */
    public static final int PERSPECTIVE_HEROIC_RIGHT_FACING = 0x39;

    /**
     * Perspective, left facing camera preset.
     */
    public static final int PERSPECTIVE_LEFT = 0x3A;

    /**
     * Perspective, relaxed camera preset.
     */
    public static final int PERSPECTIVE_RELAXED = 0x3B;

    /**
     * Perspective, relaxed moderately camera preset.
     */
    public static final int PERSPECTIVE_RELAXED_MODERATELY = 0x3C;

    /**
     * Perspective, right camera preset.
     */
    public static final int PERSPECTIVE_RIGHT = 0x3D;

    /**
     * Prevents an instance of the {@link PresetCameraType} class.
     */
    private PresetCameraType() {
    }

}
