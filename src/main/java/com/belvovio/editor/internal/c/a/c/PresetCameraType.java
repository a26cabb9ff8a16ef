package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the camera of a 3-D scene.
 */
public final class PresetCameraType {
    /**
     * The camera's rotation is defined by an isometric bottom down transformation.
     */
    public static final int ISOMETRIC_BOTTOM_DOWN = 0;

    /**
     * The camera's rotation is defined by an isometric bottom up transformation.
     */
    public static final int ISOMETRIC_BOTTOM_UP = 1;

    /**
     * The camera's rotation is defined by an isometric left down transformation.
     */
    public static final int ISOMETRIC_LEFT_DOWN = 2;

    /**
     * The camera's rotation is defined by an isometric left up transformation.
     */
    public static final int ISOMETRIC_LEFT_UP = 3;

    /**
     * The camera's rotation is defined by an isometric off axis 1 left transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_1_LEFT = 4;

    /**
     * The camera's rotation is defined by an isometric off axis 1 right transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_1_RIGHT = 5;

    /**
     * The camera's rotation is defined by an isometric off axis 1 top transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_1_TOP = 6;

    /**
     * The camera's rotation is defined by an isometric off axis 2 left transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_2_LEFT = 7;

    /**
     * The camera's rotation is defined by an isometric off axis 2 right transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_2_RIGHT = 8;

    /**
     * The camera's rotation is defined by an isometric off axis 2 top transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_2_TOP = 9;

    /**
     * The camera's rotation is defined by an isometric off axis 3 bottom transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_3_BOTTOM = 10;

    /**
     * The camera's rotation is defined by an isometric off axis 3 left transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_3_LEFT = 11;

    /**
     * The camera's rotation is defined by an isometric off axis 3 right transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_3_RIGHT = 12;

    /**
     * The camera's rotation is defined by an isometric off axis 4 bottom transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_4_BOTTOM = 13;

    /**
     * The camera's rotation is defined by an isometric off axis 4 left transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_4_LEFT = 14;

    /**
     * The camera's rotation is defined by an isometric off axis 4 right transformation.
     */
    public static final int ISOMETRIC_OFF_AXIS_4_RIGHT = 15;

    /**
     * The camera's rotation is defined by an isometric right down transformation.
     */
    public static final int ISOMETRIC_RIGHT_DOWN = 16;

    /**
     * The camera's rotation is defined by an isometric right up transformation.
     */
    public static final int ISOMETRIC_RIGHT_UP = 17;

    /**
     * The camera's rotation is defined by an isometric top down transformation.
     */
    public static final int ISOMETRIC_TOP_DOWN = 18;

    /**
     * The camera's rotation is defined by an isometric top up transformation.
     */
    public static final int ISOMETRIC_TOP_UP = 19;

    /**
     * The camera's rotation is defined by an oblique bottom transformation.
     */
    public static final int LEGACY_OBLIQUE_BOTTOM = 20;

    /**
     * The camera's rotation is defined by an oblique bottom left transformation.
     */
    public static final int LEGACY_OBLIQUE_BOTTOM_LEFT = 21;

    /**
     * The camera's rotation is defined by an oblique bottom right transformation.
     */
    public static final int LEGACY_OBLIQUE_BOTTOM_RIGHT = 22;

    /**
     * The camera's rotation is defined by an oblique front transformation.
     */
    public static final int LEGACY_OBLIQUE_FRONT = 23;

    /**
     * The camera's rotation is defined by an oblique left transformation.
     */
    public static final int LEGACY_OBLIQUE_LEFT = 24;

    /**
     * The camera's rotation is defined by an oblique right transformation.
     */
    public static final int LEGACY_OBLIQUE_RIGHT = 25;

    /**
     * The camera's rotation is defined by an oblique top transformation.
     */
    public static final int LEGACY_OBLIQUE_TOP = 26;

    /**
     * The camera's rotation is defined by an oblique top left transformation.
     */
    public static final int LEGACY_OBLIQUE_TOP_LEFT = 27;

    /**
     * The camera's rotation is defined by an oblique top right transformation.
     */
    public static final int LEGACY_OBLIQUE_TOP_RIGHT = 28;

    /**
     * The camera's rotation is defined by an perspective bottom transformation.
     */
    public static final int LEGACY_PERSPECTIVE_BOTTOM = 29;

    /**
     * The camera's rotation is defined by an perspective bottom left transformation.
     */
    public static final int LEGACY_PERSPECTIVE_BOTTOM_LEFT = 30;

    /**
     * The camera's rotation is defined by an perspective bottom right transformation.
     */
    public static final int LEGACY_PERSPECTIVE_BOTTOM_RIGHT = 31;

    /**
     * The camera's rotation is defined by an perspective front transformation.
     */
    public static final int LEGACY_PERSPECTIVE_FRONT = 32;

    /**
     * The camera's rotation is defined by an perspective left transformation.
     */
    public static final int LEGACY_PERSPECTIVE_LEFT = 33;

    /**
     * The camera's rotation is defined by an perspective right transformation.
     */
    public static final int LEGACY_PERSPECTIVE_RIGHT = 34;

    /**
     * The camera's rotation is defined by an perspective top transformation.
     */
    public static final int LEGACY_PERSPECTIVE_TOP = 35;

    /**
     * The camera's rotation is defined by an perspective top left transformation.
     */
    public static final int LEGACY_PERSPECTIVE_TOP_LEFT = 36;

    /**
     * The camera's rotation is defined by an perspective top right transformation.
     */
    public static final int LEGACY_PERSPECTIVE_TOP_RIGHT = 37;

    /**
     * The camera's rotation is defined by an oblique bottom transformation.
     */
    public static final int OBLIQUE_BOTTOM = 38;

    /**
     * The camera's rotation is defined by an oblique bottom left transformation.
     */
    public static final int OBLIQUE_BOTTOM_LEFT = 39;

    /**
     * The camera's rotation is defined by an oblique bottom right transformation.
     */
    public static final int OBLIQUE_BOTTOM_RIGHT = 40;

    /**
     * The camera's rotation is defined by an oblique left transformation.
     */
    public static final int OBLIQUE_LEFT = 41;

    /**
     * The camera's rotation is defined by an oblique right transformation.
     */
    public static final int OBLIQUE_RIGHT = 42;

    /**
     * The camera's rotation is defined by an oblique top transformation.
     */
    public static final int OBLIQUE_TOP = 43;

    /**
     * The camera's rotation is defined by an oblique top left transformation.
     */
    public static final int OBLIQUE_TOP_LEFT = 44;

    /**
     * The camera's rotation is defined by an oblique top right transformation.
     */
    public static final int OBLIQUE_TOP_RIGHT = 45;

    /**
     * The camera's rotation is defined by an orthographic front transformation.
     */
    public static final int ORTHOGRAPHIC_FRONT = 46;

    /**
     * The camera's rotation is defined by a perspective above transformation.
     */
    public static final int PERSPECTIVE_ABOVE = 47;

    /**
     * The camera's rotation is defined by a perspective above left facing transformation.
     */
    public static final int PERSPECTIVE_ABOVE_LEFT_FACING = 48;

    /**
     * The camera's rotation is defined by a perspective above right facing transformation.
     */
    public static final int PERSPECTIVE_ABOVE_RIGHT_FACING = 49;

    /**
     * The camera's rotation is defined by a perspective below transformation.
     */
    public static final int PERSPECTIVE_BELOW = 50;

    /**
     * The camera's rotation is defined by a perspective contrasting left facing transformation.
     */
    public static final int PERSPECTIVE_CONTRASTING_LEFT_FACING = 51;

    /**
     * The camera's rotation is defined by a perspective contrasting right facing transformation.
     */
    public static final int PERSPECTIVE_CONTRASTING_RIGHT_FACING = 52;

    /**
     * The camera's rotation is defined by a perspective front transformation.
     */
    public static final int PERSPECTIVE_FRONT = 53;

    /**
     * The camera's rotation is defined by a perspective heroic extreme left facing transformation.
     */
    public static final int PERSPECTIVE_HEROIC_EXTREME_LEFT_FACING = 54;

    /**
     * The camera's rotation is defined by a perspective heroic extreme right facing transformation.
     */
    public static final int PERSPECTIVE_HEROIC_EXTREME_RIGHT_FACING = 55;

    /**
     * The camera's rotation is defined by a perspective heroic left facing transformation.
     */
    public static final int PERSPECTIVE_HEROIC_LEFT_FACING = 56;

    /**
     * The camera's rotation is defined by a perspective heroic right facing transformation.
     */
    public static final int PERSPECTIVE_HEROIC_RIGHT_FACING = 57;

    /**
     * The camera's rotation is defined by a perspective left transformation.
     */
    public static final int PERSPECTIVE_LEFT = 58;

    /**
     * The camera's rotation is defined by a perspective relaxed transformation.
     */
    public static final int PERSPECTIVE_RELAXED = 59;

    /**
     * The camera's rotation is defined by a perspective relaxed moderately transformation.
     */
    public static final int PERSPECTIVE_RELAXED_MODERATELY = 60;

    /**
     * The camera's rotation is defined by a perspective right transformation.
     */
    public static final int PERSPECTIVE_RIGHT = 61;

    /**
     * Do not instantiate
     */
    private PresetCameraType() {
    }
}
