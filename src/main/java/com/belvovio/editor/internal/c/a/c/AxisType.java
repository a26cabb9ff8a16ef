package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the axis type.
 **/
public final class AxisType {
    /**
     * Private constructor: the class only holds int codes and is never instantiated.
     */
    private AxisType() {
    }

    /**
     * (constant) category - Category axis.
     **/
    public static final int CATEGORY = 0;
    /**
     * (constant) value - Value axis.
     **/
    public static final int VALUE = 1;
    /**
     * (constant) series - Series axis.
     **/
    public static final int SERIES = 2;
}
