package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies the mode of showing the items which have no data.
 */
public final class ItemsWithNoDataShowMode
{
    /**
     * This class only holds constants. Plain int values are not range-checked.
     */
    private ItemsWithNoDataShowMode() {}

    /**
     * Don't show the items which has no data.
     */
    public static final int NONE = 0;

    /**
     * Show the items which has no data, but do not repeat field items.
     */
    public static final int LAST = 1;

    /**
     * Show all the items which has no data.
     */
    public static final int NATURAL = 2;
}
