/*
 * Records shared-formula master cells for each worksheet and answers lookups against them.
 * addEntry parses a cell or range reference into a region and files it under the master cell's
 * worksheet index. findCellByKey and getSharedIndex search only that worksheet's list, so entries
 * must be added before either lookup can succeed. findCellByKey goes from a cell and shared index
 * to the master cell whose region covers it. getSharedIndex goes from a cell to its master's index
 * and throws when nothing matches.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.s.internal.runtime.TypeOperators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Iterator;

class SharedFormulaRegistry
{
	/**
	 * Regions keyed by worksheet index; a list is created the first time addEntry sees that
	 * worksheet, and its insertion order is the order both lookups scan.
	 */
	private Dictionary<Integer, List<CellRegion>> entriesByWorksheet;

	// public

	public SharedFormulaRegistry()
	{
		this.entriesByWorksheet = new Dictionary<Integer, List<CellRegion>>();
	}

	/**
	 * Returns zero for a worksheet with no entries instead of creating an empty list.
	 */
	public final int getEntryCount(int worksheetIndex)
	{
		if (!this.entriesByWorksheet.containsKey(worksheetIndex))
		{
			return 0;
		}

		return this.entriesByWorksheet.get_Item(worksheetIndex).size();
	}

	public final void addEntry(ChartDataCell masterCell, long sharedIndex, String range)
	{
		int worksheetIndex = masterCell.getChartDataWorksheet().getIndex();

		List<CellRegion> result;
		if (this.entriesByWorksheet.containsKey(worksheetIndex))
		{
			result = this.entriesByWorksheet.get_Item(worksheetIndex);
		}
		else
		{
			result = new List<CellRegion>();
			this.entriesByWorksheet.addItem(worksheetIndex, result);
		}

		CellRegion cellRegion = new CellRegion();
		cellRegion.cell = masterCell;
		cellRegion.sharedIndex = sharedIndex;

		// A colon marks a range such as A1:B3, which is parsed into both corners; otherwise the
		// reference is a single cell and the region collapses to that cell, with min equal to max.
		if (StringExtensions.contains(range, ":"))
		{
			// The parser writes its results through one-element arrays, which are then copied back
			// into the region fields.
			int[] minColumn = { cellRegion.minColumn };
			int[] minRow = { cellRegion.minRow };
			int[] maxColumn = { cellRegion.maxColumn };
			int[] maxRow = { cellRegion.maxRow };
			CellReferenceParser.parseRange(range, minColumn, minRow, maxColumn, maxRow);

			cellRegion.minColumn = minColumn[0];
			cellRegion.minRow = minRow[0];

			cellRegion.maxColumn = maxColumn[0];
			cellRegion.maxRow = maxRow[0];
		}
		else
		{
			int[] column = { cellRegion.minColumn };
			int[] row = { cellRegion.minRow };
			CellReferenceParser.parseCell(range, column, row);

			cellRegion.minColumn = column[0];
			cellRegion.minRow = row[0];
			cellRegion.maxColumn = cellRegion.minColumn;
			cellRegion.maxRow = cellRegion.minRow;
		}

		result.addItem(cellRegion);
	}

	public final ChartDataCell findCellByKey(ChartDataCell cell, long sharedIndex)
	{
		ChartDataCell result = null;

		int worksheetIndex = cell.getChartDataWorksheet().getIndex();
		if (!this.entriesByWorksheet.containsKey(worksheetIndex))
		{
			return result;
		}

		Iterator<CellRegion> iterator = this.entriesByWorksheet.get_Item(worksheetIndex).iterator();
		try
		{
			while (iterator.hasNext())
			{
				CellRegion region = iterator.next();
				// Only the first region with a matching shared index is examined. The loop breaks
				// after it whether or not it covers the cell, so a later region with the same
				// index is never checked and null is returned.
				if (region.sharedIndex != sharedIndex)
				{
					continue;
				}

				// The cell's column and row are each incremented by one before being tested
				// against the region bounds produced by the reference parser.
				if (region.containsCell(cell.getColumn() + 1, cell.getRow() + 1))
				{
					result = region.cell;
				}

				break;
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable, and this runs whether
			// the loop breaks or ends normally.
			if (TypeOperators.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return result;
	}

	public final long getSharedIndex(ChartDataCell cell)
	{
		int worksheetIndex = cell.getChartDataWorksheet().getIndex();

		if (this.entriesByWorksheet.containsKey(worksheetIndex))
		{
			Iterator<CellRegion> iterator = this.entriesByWorksheet.get_Item(worksheetIndex).iterator();
			try
			{
				while (iterator.hasNext())
				{
					CellRegion region = iterator.next();
					// Matching is by object identity: the cell's shared formula master must be the
					// very object held by the region's master cell.
					if (cell.getCellData().getSharedFormula().master != region.cell.getCellData().getSharedFormula())
					{
						continue;
					}

					return region.sharedIndex;
				}
			}
			finally
			{
				if (TypeOperators.isInstance(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}

		// Reached when the worksheet has no list or no region matched, so a missing master is
		// reported as invalid data that names the cell.
		throw new InvalidDataException(StringExtensions.format("A master formula cell is not found for the cell {0}.", new Object[] { cell.getCellName() }));
	}
}
