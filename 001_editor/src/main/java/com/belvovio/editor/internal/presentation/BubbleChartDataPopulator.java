/*
 * Maps worksheet columns onto bubble-chart series: when there is more than one column, the first
 * column of the first range becomes a shared category column supplying X values, and the remaining
 * columns are consumed in pairs. The first column of each pair gives a series its name and Y
 * values, and the second gives its bubble sizes. prepareData sizes the series collection from the
 * total column count and locates the header rows through findFirstNumericRow. It then walks every
 * range's columns left to right, toggling xDataSourceRequired to track which half of a pair the
 * current column is. Cell writing is delegated to fillDataPoints with small PointPopulator
 * callbacks that each set one point property per cell.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class BubbleChartDataPopulator extends ChartDataHelper
{
    @Override
    void prepareData(List<CellRange> ranges, IChartData chartDataSource)
    {
        // The cast requires the chart data source to hand back a ChartDataWorkbook; header cells
        // for series names are read from it.
        final ChartDataWorkbook wb = (ChartDataWorkbook) chartDataSource.getChartDataWorkbook();
        // The first range anchors everything derived before the loop: the header offset, the
        // category column and that column's rows.
        CellRange currentRange = ranges.get_Item(0);
        
        // Totals columns, not cells, summed over all ranges, so several ranges count as one wide
        // table.
        int allCells = 0;
        for(int i = 0; i < ranges.size(); i++)
        {
            allCells += ranges.get_Item(i).getColumnCount();
        }
        
        int seriesCount = 0;
        // Ceiling of (allCells - 1) / 2, with one column reserved for categories: 5 columns give 4
        // / 2 = 2 series, and 4 columns give 3 / 2 + 1 = 2, the last series then having no
        // bubble-size column.
        if((allCells - 1) % 2 == 0)
        {
            seriesCount = (allCells - 1) / 2;
        }
        else
        {
            seriesCount = ((allCells - 1) / 2) + 1;
        }
        
        // A single column yields zero above, yet one series is still needed to hold its Y values.
        if (seriesCount == 0)
            seriesCount = 1;
        
        int firstNumRowIndex = findFirstNumericRow(ranges, wb);
        // Number of header rows at the top of the first range; when it is 0, series names get no
        // cells.
        final int headerRowOffset = firstNumRowIndex - currentRange.getFirstRow();
        CellRange categoryRange = null;
        
        // With one column there is nothing left to serve as X values, so no category range is made
        // and that column is treated as data.
        if (allCells > 1)
        {
            categoryRange = new CellRange(currentRange.getName(), 
            		currentRange.getFirstColumn(), 
            		currentRange.getFirstColumn(), 
            		currentRange.getFirstRow() + headerRowOffset, 
            		currentRange.getLastRow());
        }
        
        // Must run before the loop, which reads series by seriesIndex up to seriesCount - 1.
        resizeSeriesCollection(seriesCount, chartDataSource.getSeries());
        
        int seriesIndex = 0;
        // false means the next column starts a new series (name and Y values); true means it
        // supplies bubble sizes for the series just filled.
        boolean xDataSourceRequired = false;
        
        // For columns A to E with one header row: A is the category, B gives series 0 its name and
        // Y values, C its bubble sizes, and D and E do the same for series 1.
        for(int rangeIndex = 0; rangeIndex  < ranges.size(); rangeIndex++)
        {
            currentRange = ranges.get_Item(rangeIndex);
            
            for(int columnIndex = currentRange.getFirstColumn(); columnIndex <= currentRange.getLastColumn(); columnIndex++)
            {
            	// Skips the category column, comparing each column index against the first range's
            	// first column for every range; when there is no category range, no column is
            	// skipped.
            	if(columnIndex != ranges.get_Item(0).getFirstColumn() || categoryRange == null)
            	{
            		// One-element final array through which the anonymous populators below reach
            		// the current series.
            		final ChartSeries[] seriesHolder = new ChartSeries[] {(ChartSeries) chartDataSource.getSeries().get_Item(seriesIndex)};
	                if (xDataSourceRequired == false)
	                {
	                    // Each series gets a fresh name value, and this column's header cells are
	                    // appended to it from top to bottom.
	                    seriesHolder[0].setName(new StringChartValue((ChartData) chartDataSource, new IntHolder(), false));
	                    if (headerRowOffset > 0)
	                    {
	                        for (int newRowIndex = 0; newRowIndex < headerRowOffset; newRowIndex++)
	                        {
	                            seriesHolder[0].getName().getAsCells().add(wb.getCell(currentRange.getName(), currentRange.getFirstRow() + newRowIndex, columnIndex));
	                        }
	                    }
	                }
	                
	                CellRange pointRange = new CellRange(currentRange.getName(), columnIndex, columnIndex, currentRange.getFirstRow() + headerRowOffset, currentRange.getLastRow());
	                // With two or fewer columns no bubble-size column exists, so the series is
	                // marked with source type 2, which the Y populator checks in order to write a
	                // literal size.
	                if (allCells <= 2)
	                {
	                    seriesHolder[0].getDataPoints().setDataSourceTypeForBubbleSizes(2);
	                }
	                
	                // Second column of a pair: its cells become bubble sizes, after which the next
	                // column starts the following series.
	                if (xDataSourceRequired == true)
	                {
	                    fillDataPoints(wb, chartDataSource.getSeries().get_Item(seriesIndex), pointRange, 
	                    		new PointPopulator() 
	                    		{
	                                @Override
	                                public void populatePoint(IChartDataCell cell, IChartDataPoint point)
	                                {
	                                    point.getBubbleSize().setAsCell(cell);
	                                }
	                            });
	                            xDataSourceRequired = false;
	                            seriesIndex++;
	                }
	                else
	                {
	                    //filling Y values
	                    fillDataPoints(wb, seriesHolder[0], pointRange, 
	                    			new PointPopulator()
	                    			{
	                                     @Override
	                                     public void populatePoint(IChartDataCell cell, IChartDataPoint point)
	                                     {
	                                         point.getYValue().setAsCell(cell);
	                                         
	                                         // Drops any X cell left from earlier data; the
	                                         // category fill below sets it again, or it stays null
	                                         // when there is no category range.
	                                         if (point.getXValue().getAsCell() != null)
	                                         {
	                                             point.getXValue().setAsCell(null);
	                                         }
	                                         
	                                         // Reads the flag set before this fill, so each point
	                                         // then gets a constant bubble size of 1.0.
	                                         if (seriesHolder[0].getDataPoints().getDataSourceTypeForBubbleSizes() == 2)
	                                         {
	                                             double defaultBubbleSize = 1.0;
	                                             point.getBubbleSize().setAsLiteralDouble(defaultBubbleSize);
	                                         }
	                                     }
	                    			});
	                    
	                    //filling X values
	                    if (categoryRange != null)
	                    {
	                        // Every series takes its X values from the same category column.
	                        fillDataPoints(wb, seriesHolder[0], categoryRange,
	                                		new PointPopulator() 
	                                		{
	                                    		@Override
	                                    		public void populatePoint(IChartDataCell cell, IChartDataPoint point)
	                                    		{
	                                    			point.getXValue().setAsCell(cell);
	                                    		}
	                                		});
	                    }
	                    xDataSourceRequired = true;
	                }
            	}
            }
        }
    }
}
