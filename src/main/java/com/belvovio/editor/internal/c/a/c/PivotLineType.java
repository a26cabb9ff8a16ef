/*
 * Int codes 0 to 3 sorting a pivot table line into regular, subtotal, grand total or blank.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PivotLineType {
    public static final int REGULAR = 0;
    public static final int SUBTOTAL = 1;
    public static final int GRAND_TOTAL = 2;
    public static final int BLANK = 3;


    private PivotLineType() {
    }
}
