package com.belvovio.editor.internal.shapes;

class ColumnSpanAdjuster
{
	private int startRow = 0;

	private int endRow = 0;

	/**
	 * -1 marks an unassigned column. adjustSpans does nothing while this is negative, while width
	 * is 0 or below, or while the max column is 0.
	 */
	private int columnIndex = -1;

	private int width = 0;

	private int offset = 0;

	private RangeTracker tracker = null;

	Style style = null;

	public ColumnSpanAdjuster(int columnIndex, RangeTracker tracker)
	{
		this.columnIndex = columnIndex;
		this.tracker = tracker;
	}

	/**
	 * Returns the largest getMaxColumn over rows startRow up to, but not including, endRow. It is
	 * 0 when that range is empty.
	 */
	int calculateMaxRowHeight(Cells cells)
	{
		int maxColumn = 0;
		for (int i = startRow; i < endRow; i++) {
			Row row = cells.getRows().get(i);
			if (row.getMaxColumn() > maxColumn)
				maxColumn = row.getMaxColumn();
		}

		return maxColumn;
	}

	void adjustSpans(Cells cells)
	{
		// calculate the maximum column value of the rows between start row and end row
		int maxColumn = calculateMaxRowHeight(cells);

		// if the column index is unassigned or width is zero or the maximum column value is zero
		if ((columnIndex < 0) || (width <= 0 || maxColumn == 0))
			return;

		// iterate through all the merged cell areas in cells.
		int count = cells.mergedAreas.getCount();
		// Only areas inside the row range that end left of maxColumn, and whose first and last
		// rows have no tracker flag, are rewritten. Example: maxColumn 10, width 5, area columns 2
		// to 4 gives adj = 5 - 3 = 2, so EndColumn becomes 10 - 2 + 2 = 10. When width is below
		// the span, adj is 0.
		for (int j = 0; j < count; j++) {
			CellArea area = cells.mergedAreas.get(j);

			// check if area is between start and end row and the tracker has no entry
			// for its first and last row
			if (area.StartRow >= startRow && area.EndRow <= endRow
					&& (area.EndColumn < maxColumn)
					&& tracker.getFlags().get(area.StartRow) == null &&
					tracker.getFlags().get(area.EndRow) == null) {
				cells.mergedAreas.unMerge(area.StartRow, area.StartColumn,
						(area.EndRow - area.StartRow) + 1,
						(area.EndColumn - area.StartColumn) + 1);

				int adj = (width >= (area.EndColumn - area.StartColumn + 1)) ?
					width - (area.EndColumn - area.StartColumn + 1): 0;
				area.EndColumn = maxColumn - adj + area.StartColumn;
				cells.mergedAreas.add(area);
				// Both step back together, so index j is read again and the scan still visits no
				// more than the count taken before the loop.
				j--;
				count--;
			}
		}
	}

	int getWidth()
	{
		return width;
	}

	void setWidth(int value)
	{
		width = value;
	}

	int getColumnIndex()
	{
		return columnIndex;
	}

	int getStartRow()
	{
		return startRow;
	}

	void setStartRow(int value)
	{
		startRow = value;
	}

	int getEndRow()
	{
		return endRow;
	}

	void setEndRow(int value)
	{
		endRow = value;
	}

	int getOffset()
	{
		return offset;
	}

	void setOffset(int value)
	{
		offset = value;
	}
}
