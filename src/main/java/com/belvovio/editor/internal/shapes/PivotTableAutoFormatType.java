package com.belvovio.editor.internal.shapes;

/**
 * Represents the type of auto format applied when auto formatting a pivot table.
 */
public final class PivotTableAutoFormatType {
    /**
     * Do not apply any auto formatting
     */
    public final static int NONE = 0x00;

    /**
     * Apply classic format type.
     */
    public final static int CLASSIC = 0x01;

    /**
     * Apply report format type.
     */
    public final static int REPORT_1 = 0x02;

    /**
     * Apply report format type.
     */
    public final static int REPORT_2 = 0x03;

    /**
     * Apply report format type.
     */
    public final static int REPORT_3 = 0x04;

    /**
     * Apply report format type.
     */
    public final static int REPORT_4 = 0x05;

    /**
     * Apply report format type.
     */
    public final static int REPORT_5 = 0x06;

    /**
     * Apply report format type.
     */
    public final static int REPORT_6 = 0x07;

    /**
     * Apply report format type.
     */
    public final static int REPORT_7 = 0x08;

    /**
     * Apply report format type.
     */
    public final static int REPORT_8 = 0x09;

    /**
     * Apply report format type.
     */
    public final static int REPORT_9 = 0xA;

    /**
     * Apply report format type.
     */
    public final static int REPORT_10 = 0xB;

    /**
     * Apply table format type.
     */
    public final static int TABLE_1 = 0xC;

    /**
     * Apply table format type.
     */
    public final static int TABLE_2 = 0xD;

    /**
     * Apply table format type.
     */
    public final static int TABLE_3 = 0xE;

    /**
     * Apply table format type.
     */
    public final static int TABLE_4 = 0xF;

    /**
     * Apply table format type.
     */
    public final static int TABLE_5 = 0x10;

    /**
     * Apply table format type.
     */
    public final static int TABLE_6 = 0x11;

    /**
     * Apply table format type.
     */
    public final static int TABLE_7 = 0x12;

    /**
     * Apply table format type.
     */
    public final static int TABLE_8 = 0x13;

    /**
     * Apply table format type.
     */
    public final static int TABLE_9 = 0x14;

    /**
     * Apply table format type.
     */
    public final static int TABLE_10 = 0x15;

    /**
     * Constants only, so no instance is needed. Values run without gaps from NONE = 0 to TABLE_10
     * = 0x15. CLASSIC is 1, REPORT_n is n + 1 (REPORT_1 = 2, REPORT_10 = 0xB), and TABLE_n is n +
     * 11 (TABLE_1 = 0xC). Callers hold these as plain ints, so changing a value changes what any
     * stored number means.
     */
    private PivotTableAutoFormatType() {
    }

}
