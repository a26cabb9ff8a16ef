/*
 * Int codes for pivot table auto formats: 0 is none and 1 is classic, then ten report formats take
 * 2 to 11 and ten table formats take 12 to 21.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PivotTableAutoFormatType {
    public static final int NONE = 0;
    public static final int CLASSIC = 1;
    /**
     * REPORT_n equals n + 1, so REPORT_3 is 4.
     */
    public static final int REPORT_1 = 2;
    public static final int REPORT_2 = 3;
    public static final int REPORT_3 = 4;
    public static final int REPORT_4 = 5;
    public static final int REPORT_5 = 6;
    public static final int REPORT_6 = 7;
    public static final int REPORT_7 = 8;
    public static final int REPORT_8 = 9;
    public static final int REPORT_9 = 10;
    public static final int REPORT_10 = 11;
    /**
     * TABLE_n equals n + 11, so TABLE_5 is 16 and TABLE_10 ends the range at 21.
     */
    public static final int TABLE_1 = 12;
    public static final int TABLE_2 = 13;
    public static final int TABLE_3 = 14;
    public static final int TABLE_4 = 15;
    public static final int TABLE_5 = 16;
    public static final int TABLE_6 = 17;
    public static final int TABLE_7 = 18;
    public static final int TABLE_8 = 19;
    public static final int TABLE_9 = 20;
    public static final int TABLE_10 = 21;


    private PivotTableAutoFormatType() {
    }
}
