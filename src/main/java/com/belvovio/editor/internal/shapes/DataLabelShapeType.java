package com.belvovio.editor.internal.shapes;

/**
 * Specifies the Shape Type of Data Label.
 */
public final class DataLabelShapeType {
    /**
     * A Rectangle of DataLabel shape
     */
    public static final int RECT = 0;
    /**
     * A Round Rectangle of DataLabel shape
     */
    public static final int ROUND_RECT = 1;
    /**
     * An Ellipse of DataLabel shape
     */
    public static final int ELLIPSE = 2;
    /**
     * A Right Arrow Callout of DataLabel shape
     */
    public static final int RIGHT_ARROW_CALLOUT = 3;
    /**
     * A Down Arrow Callout of DataLabel shape
     */
    public static final int DOWN_ARROW_CALLOUT = 4;
    /**
     * A LeftArrow Callout of DataLabel shape
     */
    public static final int LEFT_ARROW_CALLOUT = 5;
    /**
     * An Up Arrow Callout of DataLabel shape
     */
    public static final int UP_ARROW_CALLOUT = 6;
    /**
     * A Wedge Rectangle Callout of DataLabel shape
     */
    public static final int WEDGE_RECT_CALLOUT = 7;
    /**
     * A Wedge Round Rectangle Callout of DataLabel shape
     */
    public static final int WEDGE_ROUND_RECT_CALLOUT = 8;
    /**
     * A Wedge Ellipse Callout of DataLabel shape
     */
    public static final int WEDGE_ELLIPSE_CALLOUT = 9;
    /**
     * A Line Callout of DataLabel shape
     */
    public static final int LINE_CALLOUT = 10;
    /**
     * A Bent Line Callout of DataLabel shape
     */
    public static final int BENT_LINE_CALLOUT = 11;
    /**
     * A Line with Accent Bar Callout of DataLabel shape
     */
    public static final int LINE_WITH_ACCENT_BAR_CALLOUT = 12;
    /**
     * A Bent Line with Accent Bar Callout of DataLabel shape
     */
    public static final int BENT_LINE_WITH_ACCENT_BAR_CALLOUT = 13;
    /**
     * A Line of DataLabel shape
     */
    public static final int LINE = 14;

    /**
     * Not instantiable. The values run from 0 to 14 without gaps; since they are plain ints,
     * renumbering one changes the meaning of any value already stored.
     */
    private DataLabelShapeType() {
    }
}
