/*
 * Shared helpers for chart-data loaders that map worksheet cell ranges onto series and data
 * points. Subclasses locate where numbers start with findFirstNumericRow and
 * findFirstNumericColumn, grow or shrink the series and point collections to match, then fill each
 * point through a PointPopulator callback. Both searches test cells with isNumericCell.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

abstract class ChartDataHelper {
	void prepareData(List<CellRange> cellRanges, IChartData data) {

	}

	void refreshData(List<CellRange> cellRanges, IChartData data) {
	}

	/**
	 * Trims or grows the series collection to exactly count entries, removing from the end.
	 */
	protected final void resizeSeriesCollection(int count, IChartSeriesCollection series) {
		while (series.size() > count) {
			{
				series.removeAt(series.size() - 1);
			}
		}
		while (series.size() < count) {
			{
				// With no series left to copy, the type comes from the collection's template; this
				// needs the concrete ChartSeriesCollection.
				if (series.size() == 0) {
					series.add((((ChartSeriesCollection) series)).getSeriesTemplate().getType());

				} else {
					// Each new series takes the type of the current last one, so a grown
					// collection repeats the last series type.
					series.add(series.get_Item(series.size() - 1).getType());
				}
			}
		}
	}

	/**
	 * Same trim-from-end and grow logic for the points of one series; new points come from
	 * addDataPoint on the concrete collection.
	 */
	protected final void resizeDataPoints(int count, IChartSeries series) {
		while (series.getDataPoints().size() > count) {
			{
				series.getDataPoints().removeAt(series.getDataPoints().size() - 1);
			}
		}

		while (series.getDataPoints().size() < count) {
			{
				((ChartDataPointCollection) series.getDataPoints()).addDataPoint();
			}
		}
	}

		/**
		 * Only boxed numeric values count (byte, short, int, long, Decimal, double, float); a null
		 * cell, a null value or text that merely looks like a number returns false.
		 */
		protected static boolean isNumericCell(IChartDataCell cell) {
		if (cell == null) {
			return false;
		}

		Object value = cell.getValue();

		if (value == null) {
			return false;
		}

		if (!(TypeHelper.isInstance2(value, Byte.class) || TypeHelper.isInstance2(value, Integer.class) || TypeHelper.isInstance2(value, Short.class) || TypeHelper.isInstance2(value, Long.class)
				|| TypeHelper.isInstance2(value, Decimal.class)
				|| TypeHelper.isInstance2(value, Double.class)
				|| TypeHelper.isInstance2(value, Float.class))) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the smallest row index holding a numeric cell across all ranges, or throws
	 * InvalidOperationException when none exists.
	 */
	protected final int findFirstNumericRow(List<CellRange> cellRanges, ChartDataWorkbook workbook) {
		boolean found = false;
		int result = Integer.MAX_VALUE;

		for (int i = cellRanges.size() - 1; i >= 0; --i) {
			// Ranges are walked last to first and columns right to left. Each column contributes
			// only its topmost numeric row, because of the break below. Example: with a number in
			// column 1 at row 2 and in column 0 at row 1, the result is 1.
			for (int column = cellRanges.get_Item(i).getLastColumn(); column >= cellRanges
					.get_Item(i).getFirstColumn(); --column) {
				for (int row = cellRanges.get_Item(i).getFirstRow(); row <= cellRanges
						.get_Item(i).getLastRow(); ++row) {
					if (!isNumericCell(workbook.getCell(cellRanges.get_Item(i).getName(), row, column))) {
						continue;
					}

					if (found == false) {
						found = true;
					}

					if (row < result) {
						result = row;
					}

					break;
				}
			}
		}

		if (found) {
			return result;
		}

		throw new InvalidOperationException("Numeric data not found");
	}

	/**
	 * Returns the leftmost column index holding a numeric cell across all ranges, or throws when
	 * none is found.
	 */
	protected final int findFirstNumericColumn(List<CellRange> cellRanges, ChartDataWorkbook workbook) {
		int result = Integer.MAX_VALUE;

		for (int i = 0; i < cellRanges.size(); ++i) {
			CellRange range = cellRanges.get_Item(i);

			// A range whose first column is not left of the best column so far cannot improve it,
			// so it is skipped.
			if (range.getFirstColumn() < result) {
				for (int row = range.getFirstRow(); row <= range.getLastRow(); ++row) {
					for (int column = range.getFirstColumn(); column <= range.getLastColumn(); ++column) {
						// Columns at or right of the current best are not scanned, so result only
						// shrinks. Example: after column 3, a row whose first number sits in
						// column 1 lowers it to 1.
						if (column >= result) {
							break;
						}

						if (isNumericCell(workbook.getCell(cellRanges.get_Item(i).getName(), row, column))) {
							result = column;
							break;
						}
					}
				}
			}
		}

		if (result == Integer.MAX_VALUE) {
			throw new InvalidOperationException("Numeric data not found");
		}

		return result;
	}

	/**
	 * Sizes the series' points to the range's row count, then hands each row's cell from the
	 * range's first column, top to bottom, to populatePoint with the point of the same index. A
	 * range with zero rows leaves the points untouched.
	 */
	protected final boolean fillDataPoints(ChartDataWorkbook workbook, IChartSeries series, CellRange range, PointPopulator populatePoint) {
		boolean result = false;

		if (range.getRowCount() > 0) {
			resizeDataPoints(range.getRowCount(), series);
			ChartDataPointCollection points = ((ChartDataPointCollection) series.getDataPoints());
			int index = 0;

			for (int row = range.getFirstRow(); row <= range.getLastRow(); ++row) {
				populatePoint.populatePoint(workbook.getCell(range.getName(), row, range.getFirstColumn()), points.get_Item(index));

				++index;
			}
		}

		return result;
	}

	/**
	 * Callback that copies one cell's value into one data point.
	 */
	abstract static class PointPopulator extends DelegateBase {
		public abstract void populatePoint(IChartDataCell chartDataCell, IChartDataPoint chartDataPoint) ;
	}
}
