/*
 * Fills a chart's series from one or more worksheet cell ranges, with all column counts summed
 * across the ranges. When that total exceeds one, the first column of the first range holds
 * categories and each other column becomes one series; otherwise the single column is the only
 * series. Rows above the first numeric row become the series' name cells. The category column
 * feeds each point's X value and the series column feeds its Y value, both through fillDataPoints
 * with a small populator.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ChartSeriesDataFiller extends ChartDataHelper {
    @Override
    void prepareData(List<CellRange> ranges, IChartData chartData) {
        ChartDataWorkbook wb = (ChartDataWorkbook) chartData.getChartDataWorkbook();
        CellRange range = ranges.get_Item(0);
        int cCount = 0;
        for (int i = 0; i < ranges.size(); i++)
            cCount += ranges.get_Item(i).getColumnCount();

        // with more than one column the first one holds the categories
        int seriesCount = cCount > 1 ? cCount - 1 : cCount;

        // catDelta counts the header rows, from the first range's first row down to the first
        // numeric row; e.g. first row 3 and first numeric row 5 give 2 header rows.
        int catDelta = findFirstNumericRow(ranges, wb) - range.getFirstRow();
        CellRange catRange = cCount > 1 ? new CellRange(range.getName(), range.getFirstColumn(), range.getFirstColumn(), range.getFirstRow() + catDelta, range.getLastRow()) : null;
        // The series collection is sized before the loop because series are fetched by a running
        // index i.
        resizeSeriesCollection(seriesCount, chartData.getSeries());

        int i = 0;
        for (int r = 0; r < ranges.size(); r++) {
            CellRange valRange = ranges.get_Item(r);
            for (int c = valRange.getFirstColumn(); c <= valRange.getLastColumn(); c++) {
                // Only the column equal to the first range's first column is skipped, and only
                // when a category range exists.
                if (c == range.getFirstColumn() && catRange != null)
                    continue;
                final ChartSeries series = (ChartSeries) chartData.getSeries().get_Item(i++);
                series.setName(new StringChartValue((ChartData) chartData, new StringValueSource(), false));
                // Each header cell above the data in this column is appended to the series name,
                // top to bottom.
                if (catDelta > 0)
                    for (int ci = 0; ci < catDelta; ci++)
                        series.getName().getAsCells().add(wb.getCell(valRange.getName(), valRange.getFirstRow() + ci, c));

                // Point cells start below the header rows, so catDelta 2 with first row 3 starts
                // at row 5.
                CellRange pointRange = new CellRange(valRange.getName(), c, c, valRange.getFirstRow() + catDelta, valRange.getLastRow());
                // X values from the category column are filled before the Y values.
                if (catRange != null)
                    fillDataPoints(wb, series, catRange, new PointPopulator() {
                        @Override
                        public void populatePoint(IChartDataCell cell, IChartDataPoint point) {
                            point.getXValue().setAsCell(cell);
                        }
                    });

                fillDataPoints(wb, series, pointRange, new PointPopulator() {
                    @Override
                    public void populatePoint(IChartDataCell cell, IChartDataPoint point) {
                        point.getYValue().setAsCell(cell);
                    }
                });
            }
        }
    }
}
