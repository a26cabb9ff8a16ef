package com.belvovio.editor.internal.c.a.c;

/**
 * Defines what kind of format string should be returned by methods in CellValue class.
 */
public final class CellValueFormatStrategy {
    /**
     * No format will be applied.
     */
    public static final int NONE = 0;

    /**
     * Formats according to the cell's style.
     */
    public static final int CELL_STYLE = 1;

    /**
     * Formats according to the display style.
     */
    public static final int DISPLAY_STYLE = 2;

    /**
     * Uses the display string.
     */
    public static final int DISPLAY_STRING = 3;

    /**
     * Private constructor: the class only holds int constants, used in place of an enum.
     */
    private CellValueFormatStrategy() {
    }

}
