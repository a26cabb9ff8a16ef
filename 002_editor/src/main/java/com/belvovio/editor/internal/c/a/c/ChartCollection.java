package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.CellArea;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Represents the collection of chart objects in the worksheet.
 */
public class ChartCollection extends CollectionBase<Chart> {
    // reference to worksheet
    private Worksheet worksheet;

    /**
     * Returns the worksheet that owns this collection.
     */
    Worksheet getWorksheet() {
        return worksheet;
    }

    ChartCollection(Worksheet ws) {
        worksheet = ws;
    }

    /**
     * Adds a floating chart object with the desired chart type.
     *
     * @param type   The chart type
     * @param x      The X- position of upper-left corner of the new chart.
     * @param y      The Y- position of upper-left corner of the new chart.
     * @param width  The width of the chart.
     * @param height The height of the chart.
     * @return An integer that represents the index of the new chart.
     */
    public int addFloatingChart(int type, int x, int y, int width, int height) {
        Chart chart = new Chart(worksheet, type);
        // The chart is appended to the list before its shape is added to the worksheet drawings.
        ListUtil.add(InnerList, chart);
        worksheet.getDrawings().addChartShape(chart.getChartObject());

        // a chart sheet always gets the fixed default bounds
        if (worksheet.getType() == 2) {
            chart.getChartObject().setPlacement(0, false, 0.0, 0.0, 900.0, 600.0);
        } else {
            // x, y, width and height are used only here; on type 2 sheets they are ignored.
            chart.getChartObject().setPlacement(0, false, x, y, width, height);
        }

        // Index of the chart just appended, which is the last position.
        return getCount() - 1;
    }

    /**
     * Adds a Chart to the specified position.
     *
     * @param type         The chart type.
     * @param upperLeftRow The row index of chart object's upper left corner.
     * @param upperLeftCol The column index of chart object's upper left corner.
     * @param lowerRightRow The row index of chart object's lower right corner.
     * @param lowerRightCol The column index of chart object's lower right corner.
     * @return An integer that represents the index of the new chart.
     */
    public int add(int type, int upperLeftRow, int upperLeftCol, int lowerRightRow, int lowerRightCol) {
        Chart chart = new Chart(worksheet, type);
        ListUtil.add(InnerList, chart);
        worksheet.getDrawings().addChartShape(chart.getChartObject());

        // On type 2 sheets the corner cells are ignored and the same fixed 0, 0, 900, 600
        // placement is used.
        if (worksheet.getType() == 2) {
            chart.getChartObject().setPlacement(0, false, 0.0, 0.0, 900.0, 600.0);
        } else {
            chart.getChartObject().moveToRange(upperLeftRow, upperLeftCol, lowerRightRow, lowerRightCol);
        }

        return getCount() - 1;
    }

    /**
     * Adds a Chart to the specified position.
     *
     * @param type         The chart type.
     * @param colNames      The series data for the chart. E.g., "C1:C3".
     * @param upperLeftRow The row index of chart object's upper left corner.
     * @param upperLeftCol The column index of chart object's upper left corner.
     * @param lowerRightRow The row index of chart object's lower right corner.
     * @param lowerRightCol The column index of chart object's lower right corner.
     * @return An integer that represents the index of the new chart.
     */
    public int add(int type, String colNames, int upperLeftRow, int upperLeftCol, int lowerRightRow, int lowerRightCol) {
        // Creation and placement come first; the data range is then set with true passed as the
        // dataRow flag.
        int addedIdx = add(type, upperLeftRow, upperLeftCol, lowerRightRow, lowerRightCol);
        Chart chart = get(addedIdx);
        chart.setChartDataRange(colNames, true);
        return addedIdx;
    }

    /**
     * Adds a Chart to the specified position.
     *
     * @param template   The chart template data.
     * @param range      The chart data range, e.g. "A1:D8".
     * @param dataRow    A flag indicating whether the data was from row or from column.
     * @param upperLeftRow The row index of chart object's upper left corner.
     * @param upperLeftCol The column index of chart object's upper left corner.
     * @param lowerRightRow The row index of chart object's lower right corner.
     * @param lowerRightCol The column index of chart object's lower right corner.
     * @return An integer that represents the index of the new chart.
     */
    public int add(byte[] template, String range, boolean dataRow,
                   int upperLeftRow, int upperLeftCol,  int lowerRightRow, int lowerRightCol) throws Exception {
        // The chart is created with type 14, then the range is set, and the template is applied
        // last. If changeTemplate throws, the added chart stays in the collection.
        int addedIdx = add(14, upperLeftRow, upperLeftCol, lowerRightRow, lowerRightCol);
        Chart chart = get(addedIdx);
        chart.setChartDataRange(range, dataRow);
        chart.changeTemplate(template);
        return addedIdx;
    }

    /**
     * Adds a Chart to the specified position.
     *
     * @param type       The chart type.
     * @param range      The chart data range, e.g. "A1:D8".
     * @param dataRow    A flag indicating whether the data was from row or from column.
     * @param upperLeftRow The row index of chart object's upper left corner.
     * @param upperLeftCol The column index of chart object's upper left corner.
     * @param lowerRightRow The row index of chart object's lower right corner.
     * @param lowerRightCol The column index of chart object's lower right corner.
     * @return An integer that represents the index of the new chart.
     */
    public int add(int type, String range, boolean dataRow,
                   int upperLeftRow, int upperLeftCol, int lowerRightRow, int lowerRightCol) {
        int addedIdx = add(type, upperLeftRow, upperLeftCol, lowerRightRow, lowerRightCol);
        Chart chart = get(addedIdx);
        chart.setChartDataRange(range, dataRow);
        return addedIdx;
    }

    /**
     * Adds a Chart to the specified position.
     *
     * @param type       The chart type.
     * @param x            The x- position of the chart.
     * @param y            The y- position of the chart.
     * @param width        The chart's width.
     * @param height       The chart's height.
     * @param upperLeftRow The row index of chart object's upper left corner.
     * @param upperLeftCol The column index of chart object's upper left corner.
     * @return An integer that represents the index of the new chart.
     */
    int addChart(int type, int x, int y, int width, int height, int upperLeftRow, int upperLeftCol) {
        Chart chart = new Chart(worksheet, type);
        ListUtil.add(InnerList, chart);
        worksheet.getDrawings().addChartShape(chart.getChartObject());

        if (worksheet.getType() == 2) {
            chart.getChartObject().setPlacement(0, false, 0.0, 0.0, 900.0, 600.0);
        } else {
            // Other sheet types pass both the box and the upper-left cell to setAnchor.
            chart.getChartObject().setAnchor(x, y, width, height, upperLeftRow, upperLeftCol);
        }

        return getCount() - 1;
    }

    /**
     * Gets a chart at specified index.
     *
     * @param index The chart object index.
     * @return a chart at specified index.
     */
    @Override
    public Chart get(int index) {
        return InnerList.get(index);
    }

    /**
     * Gets a chart by name.
     *
     * @param name The chart object name.
     * @return the chart with the specified name, or null if there is none.
     */
    public Chart get(String name) {
        // Case-insensitive match; charts with a null name are skipped and the first match is
        // returned.
        for (int i = 0; i < getCount(); i++) {
            Chart c = get(i);
            String chartName = c.getName();
            if (chartName != null && StringUtil.equalsIgnoreCase(chartName, name)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Passes a change of the given cell area on to every chart in the collection.
     *
     * @param cellArea    The changed cell area.
     * @param sheet       The worksheet which cell belong to.
     */
    void updateForArea(
            CellArea cellArea,
            int startRow,
            int startColumn,
            Worksheet sheet,
            boolean isRows) {
        // Every chart is notified; the collection does not filter by sheet or area.
        for (Chart item : this) {
            item.onCellsChanged(cellArea, startRow, startColumn, sheet, isRows);
        }
    }

    void adjustRange(ChartCollection worksheets, int cartId, int seriesIndex, int sign) {
    }

    /**
     * Adds a chart to the collection.
     *
     * @param chart the chart to add
     */
    void insert(Chart chart) {
        // Appends the chart only; unlike the add methods, no drawing shape is created.
        ListUtil.add(InnerList, chart);
    }

    /**
     * Removes the specified chart from the collection.
     */
    public void remove(Chart chart) {
        InnerList.remove(chart);
    }

    /**
     * Removes the chart object from the collection.
     *
     * @param index The chart object index.
     */
    @Override
    public void removeAt(int index) {
        // get throws on a bad index before anything changes. On type 1 sheets removal goes through
        // the shapes collection instead of this list.
        Chart ch = get(index);
        if (worksheet.getType() == 1) {
            worksheet.shapes.removeChartShape(ch.getChartObject());
        } else {
            InnerList.remove(index);
        }
    }

    /**
     * Clears current collection.
     */
    void clearAll() {
        // Clears the list only and leaves chart shapes in the worksheet; clear also removes those
        // shapes.
        InnerList.clear();
    }

    /**
     * Clears current collection.
     */
    @Override
    public void clear() {
        // An empty collection returns at once, even if the sheet still holds shapes of drawing
        // type 5.
        if (getCount() > 0) {
            InnerList.clear();
            int index = 0;
            while (index < worksheet.shapes.getCount()) {
                Shape shape = worksheet.shapes.get(index);
                // After a removal, index is stepped back so that the shape which moved into this
                // slot is checked too.
                if (shape.getMsoDrawingType() == 5) {
                    worksheet.shapes.removeShape(shape);
                    index--;
                }

                index++;
            }
        }
    }

    /**
     * Sets the given ListObject to all the charts in the collection.
     */
    void applyListObject(ListObject listObject) {
        // Every chart receives the same ListObject instance.
        for (Chart chart : this) {
            chart.setListObject(listObject);
        }
    }
}
