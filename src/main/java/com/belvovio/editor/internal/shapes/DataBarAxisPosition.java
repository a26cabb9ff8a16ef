package com.belvovio.editor.internal.shapes;

/**
 * Specifies the position of the data bar axis for the cf data bar rule.
 */
public final class DataBarAxisPosition {
    /**
     * For all negative values the start of the maximum data bar extent will be from the right side. For all positive
     * values the start of the maximum data bar extent will be from the left side.
     */
    public static final int AUTOMATIC = 0;
    /**
     * The start of the maximum data bar extent will always be from the cell mid-point.
     */
    public static final int MIDPOINT = 1;
    /**
     * The start of the maximum data bar extent will always be from the left side. The data bar will always be drawn from
     * left to right.
     */
    public static final int NONE = 2;

    /**
     * Not instantiable; the class only groups the int values 0 to 2 used for the axis position.
     */
    private DataBarAxisPosition() {
    }
}
