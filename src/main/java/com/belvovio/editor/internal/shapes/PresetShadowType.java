package com.belvovio.editor.internal.shapes;

/**
 * Represents the shadow preset.
 */
public final class PresetShadowType {
    /**
     * No shadow.
     */
    public static final int NO_SHADOW = 0;

    /**
     * Custom shadow.
     */
    public static final int CUSTOM = 1;

    /**
     * Diagonal bottom-right.
     */
    public static final int OFFSET_DIAGONAL_BOTTOM_RIGHT = 2;

    /**
     * Bottom.
     */
    public static final int OFFSET_BOTTOM = 3;

    /**
     * Diagonal bottom-left.
     */
    public static final int OFFSET_DIAGONAL_BOTTOM_LEFT = 4;

    /**
     * Right.
     */
    public static final int OFFSET_RIGHT = 5;

    /**
     * Center.
     */
    public static final int OFFSET_CENTER = 6;

    /**
     * Left.
     */
    public static final int OFFSET_LEFT = 7;

    /**
     * Diagonal top-right.
     */
    public static final int OFFSET_DIAGONAL_TOP_RIGHT = 8;

    /**
     * Top.
     */
    public static final int OFFSET_TOP = 9;

    /**
     * Diagonal top-left.
     */
    public static final int OFFSET_DIAGONAL_TOP_LEFT = 10;

    /**
     * Inside diagonal top-left.
     */
    public static final int INSIDE_DIAGONAL_TOP_LEFT = 11;

    /**
     * Inside top.
     */
    public static final int INSIDE_TOP = 12;

    /**
     * Inside diagonal top-right.
     */
    public static final int INSIDE_DIAGONAL_TOP_RIGHT = 13;

    /**
     * Inside left.
     */
    public static final int INSIDE_LEFT = 14;

    /**
     * Inside center.
     */
    public static final int INSIDE_CENTER = 15;

    /**
     * Inside right.
     */
    public static final int INSIDE_RIGHT = 16;

    /**
     * Inside diagonal bottom-left.
     */
    public static final int INSIDE_DIAGONAL_BOTTOM_LEFT = 17;

    /**
     * Inside bottom.
     */
    public static final int INSIDE_BOTTOM = 18;

    /**
     * Inside diagonal bottom-right.
     */
    public static final int INSIDE_DIAGONAL_BOTTOM_RIGHT = 19;

    /**
     * Perspective diagonal upper left.
     */
    public static final int PERSPECTIVE_DIAGONAL_UPPER_LEFT = 20;

    /**
     * Perspective diagonal upper right.
     */
    public static final int PERSPECTIVE_DIAGONAL_UPPER_RIGHT = 21;

    /**
     * Below.
     */
    public static final int BELOW = 22;

    /**
     * Perspective diagonal lower left.
     */
    public static final int PERSPECTIVE_DIAGONAL_LOWER_LEFT = 23;

    /**
     * Perspective diagonal lower right.
     */
    public static final int PERSPECTIVE_DIAGONAL_LOWER_RIGHT = 24;

    /**
     * Constants only, so no instance is needed. Values run without gaps from NO_SHADOW = 0 to 24.
     * Values 2-10 are outer offsets in reverse reading order, starting bottom-right. Values 11-19
     * are inner shadows in reading order, starting top-left. Values 20-24 are perspective shadows,
     * with BELOW = 22. The two 3x3 runs are therefore not a fixed distance apart: OFFSET_TOP = 9
     * but INSIDE_TOP = 12, while OFFSET_BOTTOM = 3 and INSIDE_BOTTOM = 18.
     */
    private PresetShadowType() {
    }
}
