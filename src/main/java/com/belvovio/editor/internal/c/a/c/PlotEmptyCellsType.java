/*
 * Int codes 0 to 2 for how empty cells plot: not plotted, as zero, or interpolated.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PlotEmptyCellsType {
    public static final int NOT_PLOTTED = 0;
    public static final int ZERO = 1;
    public static final int INTERPOLATED = 2;


    private PlotEmptyCellsType() {
    }
}
