/*
 * Stores chart worksheet cells in a three-level sorted index and tracks the smallest and largest
 * row and column seen. The levels are column letters, then the parsed row text divided by 1000 and
 * floored, then the exact row text. Cells enter only through addCell, either from spreadsheet XML
 * in loadRows or on demand from getOrAddCell; findCell and findCellByName only read. getCellRange
 * clamps a requested rectangle to the tracked bounds and returns only cells with non-empty value
 * data. reset and clear put the bounds back to their empty sentinels, so the bounds mean something
 * only after at least one cell has been added.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.core.api.presentation.ms.System.IntHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class ChartCellStore implements IGenericEnumerable<KeyValuePair<String, SortedList<Long, SortedList<String, ChartDataCell>>>>
{
	SortedList<Long, Boolean> rowFlags = new SortedList<Long, Boolean>();
	SortedList<Long, Boolean> columnFlags = new SortedList<Long, Boolean>();

	/**
	 * The minimum bounds start at Integer.MAX_VALUE and the maximum bounds at Integer.MIN_VALUE
	 * through reset. Only addCell widens them, and nothing in this class narrows them except
	 * clear.
	 */
	private int minRow;

	final int getMinRow()
	{
		return minRow;
	}
	private void setMinRow(int value)
	{
		minRow = value;
	}
	private int maxRow;

	final int getMaxRow()
	{
		return maxRow;
	}
	private void setMaxRow(int value)
	{
		maxRow = value;
	}
	private int minColumn;

	final int getMinColumn()
	{
		return minColumn;
	}
	private void setMinColumn(int value)
	{
		minColumn = value;
	}
	private int maxColumn;

	final int getMaxColumn()
	{
		return maxColumn;
	}
	private void setMaxColumn(int value)
	{
		maxColumn = value;
	}

	/**
	 * Rejects negative indices, converts the zero-based pair to an A1-style name and looks it up.
	 * It returns null rather than creating a cell when none is found.
	 */
	final ChartDataCell findCell(int row, int column)
	{
		if (row < 0)
		{
			throw new ArgumentOutOfRangeException("row");
		}

		if (column < 0)
		{
			throw new ArgumentOutOfRangeException("column");
		}

		return findCellByName(toColumnName(row, column));
	}

	final IGenericList<ChartDataCell> getCellRange(int firstRow, int firstColumn, int lastRow, int lastColumn)
	{
		if (firstRow < 0)
		{
			throw new ArgumentOutOfRangeException("firstRow");
		}

		if (firstColumn < 0)
		{
			throw new ArgumentOutOfRangeException("firstColumn");
		}

		if (lastRow < 0)
		{
			throw new ArgumentOutOfRangeException("lastRow");
		}

		if (lastColumn < 0)
		{
			throw new ArgumentOutOfRangeException("lastColumn");
		}

		// Corners may be given in either order, and min/max normalise them. For example,
		// (5,3)-(1,0) becomes rows 1..5 and columns 0..3.
		int startRow = MathHelper.min(firstRow, lastRow);
		int startCol = MathHelper.min(firstColumn, lastColumn);
		int endRow = MathHelper.max(firstRow, lastRow);
		int endCol = MathHelper.max(firstColumn, lastColumn);

		// Set available limits
		if (getMinRow() > startRow)
		{
			startRow = getMinRow();
		}

		if (getMinColumn() > startCol)
		{
			startCol = getMinColumn();
		}

		if (getMaxRow() < endRow)
		{
			endRow = getMaxRow();
		}

		if (getMaxColumn() < endCol)
		{
			endCol = getMaxColumn();
		}

		List<ChartDataCell> result = new List<ChartDataCell>();

		// On an empty store the bounds are still the sentinels, so startRow becomes MAX_VALUE and
		// endRow becomes MIN_VALUE. The loops then never run and the result is an empty list.
		for (int r = startRow;r <= endRow;r++)
		{
			for (int c = startCol;c <= endCol;c++)
			{
				ChartDataCell cell = findCell(r, c);

				// Only existing cells with non-empty value data are kept. The cell is found first,
				// so the getCell call below returns it and never creates a new one.
				if (cell != null && !cell.getValueData().isEmpty())
				{
					result.addItem(getCell(r, c));
				}
			}
		}

		return result;
	}

	final ChartDataCell findCellByName(String cellName)
	{
		if (cellName == null)
		{
			throw new ArgumentNullException("cellName");
		}

		if (StringHelper.areEqual(cellName, StringHelper.EMPTY))
		{
			throw new ArgumentException("The argument is empty string.", "cellName");
		}

		// Everything before the first digit is the column part and the rest is the row part, so
		// "B12" gives "B" and "12". A name with no digit is rejected.
		int digitPosition = findDigitIndex(cellName);

		if (digitPosition == -1)
		{
			throw new ArgumentException("The argument has not correct format.", "cellName");
		}

		String colName = StringHelper.substring(cellName, 0, digitPosition);
		String rowName = StringHelper.substring(cellName, digitPosition);
		// The middle index key is the parsed row text divided by 1000 and floored; the innermost
		// list is keyed by the exact row text.
		long row = TypeHelper.castNumber(MathHelper.floor(HexParser.toDouble(rowName) / 1000.0), 14);

		SortedList<Long, SortedList<String, ChartDataCell>>[] rowsForColumnHolder = new SortedList[] {null};
		// Column letters are matched exactly as given, without upper-casing, and a missing entry
		// at any level returns null.
		boolean isColumnFound = cellsByName.tryGetValue(colName, rowsForColumnHolder);
		SortedList<Long, SortedList<String, ChartDataCell>> rowsForColumn = rowsForColumnHolder[0];
		if (!isColumnFound)
		{
			return null;
		}

		SortedList<String, ChartDataCell>[] cellsInRowByNameHolder = new SortedList[] {null};
		boolean isRowFound = rowsForColumn.tryGetValue(row, cellsInRowByNameHolder);
		SortedList<String, ChartDataCell> cellsInRowByName = cellsInRowByNameHolder[0];
		if (!isRowFound)
		{
			return null;
		}

		ChartDataCell[] foundCellHolder = {null};
		cellsInRowByName.tryGetValue(rowName, foundCellHolder);

		return foundCellHolder[0];
	}

	ChartDataWorksheet worksheet;
	SortedList<String, SortedList<Long, SortedList<String, ChartDataCell>>> cellsByName;

	ChartCellStore(ChartDataWorksheet worksheet)
	{
		// The index starts empty, and reset sets the bounds to their sentinels.
		this.cellsByName = new SortedList<String, SortedList<Long, SortedList<String, ChartDataCell>>>();

		this.worksheet = worksheet;
		reset();
	}

	final void clear()
	{
		// Both the index and the bounds are reset, so range queries on a cleared store return
		// nothing.
		cellsByName.clear();
		reset();
	}

	final void loadRows(CreationDateField sheetData, List<ChartUtil> sharedStringTable)
	{
		// Visits every row element in the SpreadsheetML main namespace, and each c element inside
		// it becomes a cell. addCell indexes each cell and widens the bounds.
		CreationDateField rows[] = sheetData.getElementsByTagName("row", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

		for (int i = 0;i < rows.length;i++)
		{
			CreationDateField cells[] = ((XmlElementWrapper)rows[i]).getElementsByTagName("c", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

			for (int j = 0;j < cells.length;j++)
			{
				SpreadsheetCell cell = (SpreadsheetCell)cells[j];

				ChartDataCell tempVar = new ChartDataCell(this, cell);
				addCell(tempVar);
			}
		}
	}

	public final ChartDataCell getCell(int row, int column)
	{
		// Unlike findCell, this does not check for negative indices, and it creates and indexes
		// the cell when it is absent.
		String cellName = toColumnName(row, column);
		return getOrAddCell(cellName);
	}

	static String toColumnName(int row, int column)
	{
		// Turns a zero-based column index into letters and appends a one-based row. Column 0 gives
		// "A"; column 27 gives blockIndex 1 and "AB", so with row 0 the result is "AB1".
		int blockIndex = column / "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length();
		String columnName;

		// Columns from 702 upward use three letters. For 702, (702/26-1)/26-1 = 0, (702/26-1)%26 =
		// 0 and 702%26 = 0, giving "AAA".
		if (blockIndex > 26)
		{
			columnName = StringHelper.concat(new Object[] {CharHelper.toString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(((column / "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 1) / "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 1) % "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length())),
					Character.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((column / "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 1) % "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length())),
					Character.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(column % "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()))});
		}
		else if (blockIndex > 0)
		{
			// Columns 26 to 701 use two letters: the first comes from blockIndex-1 and the second
			// from the remainder.
			columnName = StringHelper.concat(new Object[] {CharHelper.toString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(blockIndex - 1)),
					Character.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(column - blockIndex * "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()))});
		}
		else
		{
			columnName = CharHelper.toString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(column));
		}

		return StringHelper.concat(new String[] {columnName, IntHelper.toString(row + 1)});
	}

	public final ChartDataCell getOrAddCell(String cellName)
	{
		// Splits at the first digit like findCellByName, but upper-cases the column letters, so
		// "ab3" and "AB3" reach the same column entry.
		int digitPosition = StringHelper.indexOfAny(cellName, new char[] {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'});
		String colName = StringHelper.toUpper(StringHelper.substring(cellName, 0, digitPosition));
		String rowName = StringHelper.substring(cellName, digitPosition);
		long row = TypeHelper.castNumber(MathHelper.floor(HexParser.toDouble(rowName) / 1000.0), 14);

		SortedList<Long, SortedList<String, ChartDataCell>>[] rowsForColumnHolder = new SortedList[] {null};
		boolean isRowFound = cellsByName.tryGetValue(colName, rowsForColumnHolder);

		SortedList<Long, SortedList<String, ChartDataCell>> rowsForColumn = rowsForColumnHolder[0];

		if (isRowFound)
		{
			SortedList<String, ChartDataCell>[] cellsInRowByNameHolder = new SortedList[] {null};
			boolean isCellFound = rowsForColumn.tryGetValue(row, cellsInRowByNameHolder);
			SortedList<String, ChartDataCell> cellsInRowByName = cellsInRowByNameHolder[0];

			if (isCellFound)
			{
				ChartDataCell[] foundCellHolder = {null};
				boolean isCellFound2 = cellsInRowByName.tryGetValue(rowName, foundCellHolder);
				ChartDataCell foundCell = foundCellHolder[0];

				if (isCellFound2)
				{
					return foundCell;
				}
			}
		}

		// When no match is found at any level, a new cell is created with the upper-cased name,
		// indexed through addCell (which widens the bounds) and marked createdOnDemand.
		ChartDataCell tempVar = new ChartDataCell(this, StringHelper.toUpper(cellName));
		ChartDataCell newCell = tempVar;
		addCell(newCell);
		newCell.createdOnDemand = true;

		return newCell;
	}

	final void addCell(ChartDataCell cell)
	{
		// Creates any missing column entry or row-bucket list on the way down, then stores the
		// cell under its exact row text.
		int digitPosition = findDigitIndex(cell.getCellName());
		String colName = StringHelper.substring(cell.getCellName(), 0, digitPosition);
		String rowName = StringHelper.substring(cell.getCellName(), digitPosition);
		long originalRow = TypeHelper.castNumber(MathHelper.floor(HexParser.toDouble(rowName) / 1000.0), 14);

		SortedList<Long, SortedList<String, ChartDataCell>>[] rowsForColumnHolder = new SortedList[] {null};
		boolean isColumnFound = cellsByName.tryGetValue(colName, rowsForColumnHolder);
		SortedList<Long, SortedList<String, ChartDataCell>> rowsForColumn = rowsForColumnHolder[0];

		if (!isColumnFound)
		{
			SortedList<Long, SortedList<String, ChartDataCell>> cellsInRowByName = new SortedList<Long, SortedList<String, ChartDataCell>>();
			SortedList<String, ChartDataCell> row = new SortedList<String, ChartDataCell>();

			row.addItem(rowName, cell);
			cellsInRowByName.addItem(originalRow, row);
			cellsByName.addItem(colName, cellsInRowByName);
		}
		else
		{
			SortedList<String, ChartDataCell>[] cellsInRowByNameHolder = new SortedList[] {null};
			boolean isRowFound = rowsForColumn.tryGetValue(originalRow, cellsInRowByNameHolder);
			SortedList<String, ChartDataCell> cellsInRowByName = cellsInRowByNameHolder[0];

			if (!isRowFound)
			{
				SortedList<String, ChartDataCell> row = new SortedList<String, ChartDataCell>();
				row.addItem(rowName, cell);
				rowsForColumn.addItem(originalRow, row);
			}
			else
			{
				cellsInRowByName.addItem(rowName, cell);
			}
		}

		// The bounds are updated from the cell's own row and column values, not from the parsed
		// name.
		if (cell.getRow() < getMinRow())
		{
			setMinRow(cell.getRow());
		}

		if (cell.getRow() > getMaxRow())
		{
			setMaxRow(cell.getRow());
		}

		if (cell.getColumn() < getMinColumn())
		{
			setMinColumn(cell.getColumn());
		}

		if (cell.getColumn() > getMaxColumn())
		{
			setMaxColumn(cell.getColumn());
		}
	}

	@Override
	public final IGenericEnumerator<KeyValuePair<String, SortedList<Long, SortedList<String, ChartDataCell>>>> iterator()
	{
		// Enumerates column entries only; each entry carries its nested row-bucket lists.
		return cellsByName.iterator();
	}

	public final int getCount()
	{
		// Counts distinct column letters, not cells.
		return cellsByName.size();
	}

	private void reset()
	{
		setMinRow(Integer.MAX_VALUE);
		setMinColumn(Integer.MAX_VALUE);
		setMaxRow(Integer.MIN_VALUE);
		setMaxColumn(Integer.MIN_VALUE);
	}

	/**
	 * Returns the index of the first ASCII digit, or -1 when the name has none.
	 */
	private int findDigitIndex(String cellName)
	{
		for (int i = 0;i < cellName.length();i++)
		{
			if (cellName.charAt(i) >= '0' && cellName.charAt(i) <= '9')
			{
				return i;
			}
		}

		return -1;
	}
}
