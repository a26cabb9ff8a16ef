package com.belvovio.editor.internal.shapes;

/**
 * Specifies how blank cells are treated on a chart.
 */
public final class PlotEmptyCellsType {
    /**
     * Treat blank cells as gaps. In other words, leave a hole on the chart.
     */
    public static final int NOT_PLOTTED = 0x00;

    /**
     * Treat blank cells as zero.
     */
    public static final int ZERO = 0x01;

    /**
     * connect data points with a line.
     */
    public static final int INTERPOLATED = 0x02;

    /**
     * Prevents an instance of the {@link PlotEmptyCellsType} class.
     */
    private PlotEmptyCellsType() {

    }
}
