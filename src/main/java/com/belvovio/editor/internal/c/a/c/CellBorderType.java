package com.belvovio.editor.internal.c.a.c;

/**
 * Non-instantiable holder of int codes for cell border line styles, numbered consecutively from
 * NONE at 0 to SLANTED_DASH_DOT at 13. The private constructor blocks instances, so the values are
 * used only as static constants.
 */
public final class CellBorderType {
    private CellBorderType() {
    }

    public static final int NONE = 0;
    public static final int THIN = 1;
    public static final int MEDIUM = 2;
    public static final int DASHED = 3;
    public static final int DOTTED = 4;
    public static final int THICK = 5;
    public static final int DOUBLE = 6;
    public static final int HAIR = 7;
    public static final int MEDIUM_DASHED = 8;
    public static final int DASH_DOT = 9;
    public static final int MEDIUM_DASH_DOT = 10;
    public static final int DASH_DOT_DOT = 11;
    public static final int MEDIUM_DASH_DOT_DOT = 12;
    public static final int SLANTED_DASH_DOT = 13;
}
