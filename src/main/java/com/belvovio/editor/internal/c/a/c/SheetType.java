package com.belvovio.editor.internal.c.a.c;

/**
 * Represents a sheets type.
 */
public final class SheetType
{
    private SheetType() { } // Hide the default ctor, this is a static members class.

    /**
     * Plain int codes 0 to 6; nothing here checks that a stored type falls in this range.
     */
    public static final int VB = 0;
    public static final int WORKSHEET = 1;
    public static final int CHART = 2;
    public static final int BIFF_4_MACRO = 3;
    public static final int INTERNATIONAL_MACRO = 4;
    public static final int OTHER = 5;
    public static final int DIALOG = 6;
}
