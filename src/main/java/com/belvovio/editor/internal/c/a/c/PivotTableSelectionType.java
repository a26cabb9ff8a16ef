/*
 * Int codes 0 to 2 for what a pivot table selection covers: data and labels, labels only, or data
 * only.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PivotTableSelectionType {
    public static final int DATA_AND_LABEL = 0;
    public static final int LABEL_ONLY = 1;
    public static final int DATA_ONLY = 2;


    private PivotTableSelectionType() {
    }
}
