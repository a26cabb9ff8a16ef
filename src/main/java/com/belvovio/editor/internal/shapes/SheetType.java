package com.belvovio.editor.internal.shapes;

/**
 * Represents the sheet type
 *
 */
public final class SheetType
{
    /**
     * Specifies Visual Basic for applications dialog.
     */
    public static final int VB = 0;

    /**
     * Specifies worksheet.
     */
    public static final int WORKSHEET = 1;

    /**
     * Specifies chart sheet.
     */
    public static final int CHART = 2;

    /**
     * Specifies BIFF4 macro sheet.
     */
    public static final int BIFF_4_MACRO = 3;

    /**
     * Specifies international macro sheet.
     */
    public static final int INTERNATIONAL_MACRO = 4;

    /**
     * Specifies other sheet.
     */
    public static final int OTHER = 5;

    /**
     * Specifies dialog.
     */
    public static final int DIALOG = 6;

    /**
     * Holds int codes 0 to 6 only; the private constructor blocks instances, and nothing here
     * rejects other integers.
     */
    private SheetType()
    {
    }
    
}
