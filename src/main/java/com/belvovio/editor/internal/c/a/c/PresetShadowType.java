package com.belvovio.editor.internal.c.a.c;

/**
 * Represents a preset shadow style applied to a shape.
 */
public final class PresetShadowType {
    /**
     * Do not use a shadow.
     */
    public static final int NO_SHADOW = 0;

    /**
     * The fill/outline elements of the shadow (the "fill" sub element) is customized from the current values set by the various semantic formatting properties.
     */
    public static final int CUSTOM = 1;

    /**
     * Shadow rendered on the lower right of the shape.
     */
    public static final int OFFSET_DIAGONAL_BOTTOM_RIGHT = 2;

    /**
     * Shadow rendered on the bottom center of the shape.
     */
    public static final int OFFSET_BOTTOM = 3;

    /**
     * Shadow rendered on the lower left of the shape.
     */
    public static final int OFFSET_DIAGONAL_BOTTOM_LEFT = 4;

    /**
     * Shadow rendered on the right center of the shape.
     */
    public static final int OFFSET_RIGHT = 5;

    /**
     * Shadow rendered behind the center of the shape.
     */
    public static final int OFFSET_CENTER = 6;

    /**
     * Shadow rendered on the left center of the shape.
     */
    public static final int OFFSET_LEFT = 7;

    /**
     * Shadow rendered on the upper right of the shape.
     */
    public static final int OFFSET_DIAGONAL_TOP_RIGHT = 8;

    /**
     * Shadow rendered on the top center of the shape.
     */
    public static final int OFFSET_TOP = 9;

    /**
     * Shadow rendered on the upper left of the shape.
     */
    public static final int OFFSET_DIAGONAL_TOP_LEFT = 10;

    /**
     * An inside shadow rendered on the inside upper left edge of the shape.
     */
    public static final int INSIDE_DIAGONAL_TOP_LEFT = 11;

    /**
     * An inside shadow rendered on the inside upper middle edge of the shape.
     */
    public static final int INSIDE_TOP = 12;

    /**
     * An inside shadow rendered on the inside upper right edge of the shape.
     */
    public static final int INSIDE_DIAGONAL_TOP_RIGHT = 13;

    /**
     * An inside shadow rendered on the inside middle left edge of the shape.
     */
    public static final int INSIDE_LEFT = 14;

    /**
     * An inside shadow rendered on the inside middle center of the shape.
     */
    public static final int INSIDE_CENTER = 15;

    /**
     * An inside shadow rendered on the inside middle right edge of the shape.
     */
    public static final int INSIDE_RIGHT = 16;

    /**
     * An inside shadow rendered on the inside lower left edge of the shape.
     */
    public static final int INSIDE_DIAGONAL_BOTTOM_LEFT = 17;

    /**
     * An inside shadow rendered on the inside lower middle edge of the shape.
     */
    public static final int INSIDE_BOTTOM = 18;

    /**
     * An inside shadow rendered on the inside lower right edge of the shape.
     */
    public static final int INSIDE_DIAGONAL_BOTTOM_RIGHT = 19;

    /**
     * Perspective shadow rendered to the upper left of the shape.
     */
    public static final int PERSPECTIVE_DIAGONAL_UPPER_LEFT = 20;

    /**
     * Perspective shadow rendered to the upper right of the shape.
     */
    public static final int PERSPECTIVE_DIAGONAL_UPPER_RIGHT = 21;

    /**
     * Perspective shadow rendered directly below the shape.
     */
    public static final int BELOW = 22;

    /**
     * Perspective shadow rendered on the lower left of the shape.
     */
    public static final int PERSPECTIVE_DIAGONAL_LOWER_LEFT = 23;

    /**
     * Perspective shadow rendered on the lower right of the shape.
     */
    public static final int PERSPECTIVE_DIAGONAL_LOWER_RIGHT = 24;

    /**
     * Do not instantiate
     */
    private PresetShadowType() {
    }
}
