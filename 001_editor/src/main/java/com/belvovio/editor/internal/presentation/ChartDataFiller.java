/*
 * Fills a chart's series and categories from cell ranges in its chart data workbook, treating the
 * first range in the list as the one that holds headers and categories, so the list must not be
 * empty. prepareData sizes the series collection, then gives each column at or right of the first
 * numeric column its own series, with name cells and data points. refreshData rebuilds the
 * category list from the columns left of that column.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ChartDataFiller extends ChartDataHelper {
   @Override
   void prepareData(List<CellRange> ranges, IChartData chartData) {
      ChartDataWorkbook wb = (ChartDataWorkbook)chartData.getChartDataWorkbook();
      int firstDataColumn = this.findFirstNumericColumn(ranges, wb);
      CellRange first = ranges.get_Item(0);
      // Header rows above the data: if the first range starts at row 0 and numbers begin at row 2,
      // rowDiff is 2, so in each range the first two rows become name cells and points start two
      // rows down.
      int rowDiff = this.findFirstNumericRow(ranges, wb) - first.getFirstRow();
      int requiredSeriesCount = first.getLastColumn() - firstDataColumn + 1;

      int i;
      CellRange range;
      for(i = 1; i < ranges.size(); ++i) {
         range = ranges.get_Item(i);
         requiredSeriesCount += range.getLastColumn() - range.getFirstColumn() + 1;
      }

      this.resizeSeriesCollection(requiredSeriesCount, chartData.getSeries());
      int currentSeries = 0;

      for(i = 0; i < ranges.size(); ++i) {
         range = ranges.get_Item(i);

         for(int column = range.getFirstColumn(); column <= range.getLastColumn(); ++column) {
            if (column >= firstDataColumn) {
               final ChartSeries[] series = new ChartSeries[]{(ChartSeries)chartData.getSeries().get_Item(currentSeries)};
               series[0].setValues(new StringChartValue((ChartData)chartData, new IntHolder(), false));
               if (rowDiff > 0) {
                  for(int row = 0; row < rowDiff; ++row) {
                     series[0].getName().getAsCells().add(wb.getCell(range.getName(), range.getFirstRow() + row, column));
                  }
               }

               CellRange pointRange = new CellRange(range.getName(), column, column, range.getFirstRow() + rowDiff, range.getLastRow());
               this.fillDataPoints(wb, series[0], pointRange, new ChartDataHelper.PointPopulator() {
                  @Override
                  public void populatePoint(IChartDataCell dataCell, IChartDataPoint dataPoint) {
                     // Bubble charts take the cell as the point's size, every other chart type as
                     // its value.
                     if (ChartTypeCharacterizer.isBubbleChart(series[0].getType())) {
                        dataPoint.getSizeValue().setAsCell(dataCell);
                     } else {
                        dataPoint.getValue().setAsCell(dataCell);
                     }

                  }
               });
               // Only columns that received a series advance the index, so series follow column
               // order across all ranges.
               ++currentSeries;
            }
         }
      }

   }

   @Override
   void refreshData(List<CellRange> ranges, IChartData chartData) {
      ChartDataWorkbook wb = (ChartDataWorkbook)chartData.getChartDataWorkbook();
      CellRange first = ranges.get_Item(0);
      chartData.getCategories().clear();
      // Columns left of the first numeric column are category columns; when there are none, the
      // categories stay cleared.
      int categoriesCount = this.findFirstNumericColumn(ranges, wb) - first.getFirstColumn();
      if (categoriesCount != 0) {
         String[] previousValues = new String[categoriesCount - 1];
         int firstDataRow = this.findFirstNumericRow(ranges, wb);

         for(int r = firstDataRow; r <= first.getLastRow(); ++r) {
            // The last category column holds the category itself, the ones before it the grouping levels.
            for(int c = categoriesCount - 1; c >= 0; --c) {
               int col = first.getFirstColumn() + c;
               IChartDataCell dataCell = wb.getCell(first.getName(), r, col);
               // Going right to left adds the category before its grouping levels are set, since
               // they are always set on the last category added.
               if (c == categoriesCount - 1) {
                  chartData.getCategories().add(dataCell);
               } else {
                  // Levels count outward from the category column: with three category columns,
                  // column 1 gives level 1 and column 0 gives level 2.
                  int level = categoriesCount - 1 - c;
                  // A label is set only when it is non-empty and differs from the previous one in
                  // that column, so a run of repeated labels marks only the first category of the
                  // run.
                  if (dataCell.getValue() != null && !StringHelper.isNullOrEmpty(dataCell.getValue().toString()) && !StringHelper.equals(dataCell.getValue().toString(), previousValues[c])) {
                     chartData.getCategories().get_Item(chartData.getCategories().size() - 1).getGroupingLevels().setGroupingItem(level, dataCell.getValue().toString());
                     previousValues[c] = dataCell.getValue().toString();
                  }
               }
            }
         }

      }
   }
}
