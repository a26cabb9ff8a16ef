package com.belvovio.editor.internal.shapes;

/**
 * Indicates if the data by rows or by columns.
 */
public final class PlotDataByType {
    /**
     * Indicates that the data by row.
     */
    public static final int ROW = 0;

    /**
     * Indicates that the data by column
     */
    public static final int COLUMN = 1;

    /**
     * Prevents an instance of the {@link PlotDataByType} class.
     */
    private PlotDataByType() {

    }
}
