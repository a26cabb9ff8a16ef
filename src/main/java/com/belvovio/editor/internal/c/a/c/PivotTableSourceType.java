/*
 * Byte codes for where a pivot table's data comes from; the first four are the single bits 1, 2, 4
 * and 8, while UNKNOWN is 9.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PivotTableSourceType {
    public static final byte SHEET = 1;
    public static final byte EXTERNAL = 2;
    public static final byte CONSOLIDATION = 4;
    public static final byte SCENARIO = 8;
    public static final byte UNKNOWN = 9;


    private PivotTableSourceType() {
    }
}
