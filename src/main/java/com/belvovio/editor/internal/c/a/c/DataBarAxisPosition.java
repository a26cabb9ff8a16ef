package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the position of the axis in a data bar.
 */
public final class DataBarAxisPosition {
    /**
     * Represents that the position of the axis in a data bar can be changed
     * automatically.
     */
    public static final int AUTOMATIC = 0;
    /**
     * Represents that the axis in a data bar is positioned in the middle of
     * data bar.
     */
    public static final int MIDPOINT = 1;
    /**
     * The AxisPosition property is ignored and the axis is not shown.
     */
    public static final int NONE = 2;

    /**
     * Holds only int constants and is never instantiated.
     */
    private DataBarAxisPosition() {
    }
}
