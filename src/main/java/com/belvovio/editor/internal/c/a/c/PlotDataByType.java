/*
 * Int codes choosing whether data is plotted by row, 0, or by column, 1.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PlotDataByType {
    public static final int ROW = 0;
    public static final int COLUMN = 1;


    private PlotDataByType() {
    }
}
