package com.belvovio.editor.internal.layout4;

/**
 * Provides access to the page setup attributes of the node.
 */
final class PageSetupProperties extends LengthedNode {

    @Override
    final int getChartType() {
        return 12;
    }

    /**
     * Returns the number of columns.
     */
    final int getColumnCount() {
        return (Integer) getChartProperties().getProperty(11);
    }

    /**
     * Returns the page start number.
     */
    final int getPageStart() {
        return (Integer) getChartProperties().getProperty(31);
    }

    /**
     * Returns the gutter measurement.
     */
    final double getGutter() {
        return (Double) getChartProperties().getProperty(30);
    }

    /**
     * Returns an array of column widths measurements.
     */
    final int[] getColumnWidths() {
        return (int[]) getChartProperties().getProperty(27);
    }

    /**
     * Returns the line number start.
     */
    final int getLineNumberStart() {
        return (Integer) getChartProperties().getProperty(29);
    }

    /**
     * Returns page border shape.
     */
    final ShapeAppearanceImpl getBorders() {
        return (ShapeAppearanceImpl) getChartProperties().getProperty(8);
    }

}
