package com.belvovio.editor.internal.c.a.c;

/**
 * Describes shape text vertical alignment.
 */
public final class ShapeTextVerticalAlignmentType
{
    private ShapeTextVerticalAlignmentType() {
    } // Hide the default ctor, this is a static members class.

    /**
     * Plain int codes running 0 to 11 with no gaps; nothing in this class checks that a value
     * stays in that range.
     */
    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;
    public static final int TOP_CENTERED = 3;
    public static final int MIDDLE_CENTERED = 4;
    public static final int BOTTOM_CENTERED = 5;
    public static final int LEFT = 6;
    public static final int CENTER = 7;
    public static final int RIGHT = 8;
    public static final int LEFT_MIDDLE = 9;
    public static final int CENTER_MIDDLE = 10;
    public static final int RIGHT_MIDDLE = 11;
}
