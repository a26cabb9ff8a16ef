/*
 * Stores a chart data cell as a worksheet index, row and column instead of holding the cell
 * object, and looks it up again through the ancestor ChartData's workbook on each getCell call.
 * The ChartData is found once, at construction, by walking up from the parent. The second
 * constructor and setCell capture coordinates in the same way, and a null cell clears the
 * stored-cell flag.
 */
package com.belvovio.editor.internal.presentation;

class ChartDataCellReference {
    public ChartDataCellReference(ParentProvider parent) {
        this.chartData = PathUtils.findAncestor(ChartData.class, parent);
        if (parent != null) {
            this.chartData = this.chartData;
        }
    }

    public ChartDataCellReference(IChartDataCell cell, ParentProvider parent) {
        this.chartData = PathUtils.findAncestor(ChartData.class, parent);
        if (cell == null) {
            this.hasCell = false;
        } else {
            this.column = cell.getColumn();
            this.row = cell.getRow();
            this.worksheetIndex = cell.getChartDataWorksheet().getIndex();
            this.hasCell = true;
        }
        if (parent != null) {
            this.chartData = this.chartData;
        }
    }

    /**
     * Returns null when no ancestor ChartData was found or no cell is stored; otherwise asks the
     * workbook for the cell at the stored worksheet index, row and column.
     */
    public final IChartDataCell getCell() {
        if (chartData != null) {
            chartData.ky().w9();
        }

        return (chartData != null) && (hasCell) ? chartData.getChartDataWorkbook().getCell(worksheetIndex, row, column) : null;
    }

    public final void setCell(IChartDataCell value) {
        if (value == null) {
            hasCell = false;
        } else {
            column = value.getColumn();
            row = value.getRow();
            worksheetIndex = value.getChartDataWorksheet().getIndex();
            hasCell = true;
        }
    }

    private ChartData chartData;
    private int worksheetIndex;
    private int column;
    private int row;
    /**
     * Needed because worksheet 0, row 0, column 0 are valid coordinates, so they cannot themselves
     * mean "no cell".
     */
    private boolean hasCell = false;
}
