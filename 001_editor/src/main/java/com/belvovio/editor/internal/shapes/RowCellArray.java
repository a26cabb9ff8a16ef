/*
 * Exposes an array of Chunk columns as a MatrixSource, forwarding value reads, writes and text
 * output for a column index to that column's chunk.
 */
package com.belvovio.editor.internal.shapes;

class RowCellArray implements MatrixSource
{
	private final Chunk[] cells;

	public RowCellArray(Chunk[] cells)
	{
		this.cells = cells;
	}

	@Override
	public int getColumnCount()
	{
		return cells.length;
	}

	@Override
	public int getMaxRowCount()
	{
		// Returns the tallest non-null column; an empty or all-null array gives 0.
		int max = 0;
		for (Chunk chunk : cells)
			if (chunk != null && chunk.getRowCount() > max)
				max = chunk.getRowCount();

		return max;
	}

	@Override
	public int getRowCount(int c)
	{
		// Null columns count as zero rows here, while the offset and value methods need a non-null
		// chunk at the index.
		return cells[c] == null ? 0 : cells[c].getRowCount();
	}

	@Override
	public Chunk getColumn(int c)
	{
		return cells[c];
	}

	@Override
	public int getColumnOffset(int c)
	{
		return cells[c].getOffset();
	}

	@Override
	public boolean isSameSource(MatrixSource other)
	{
		// Sources match only when they share the very same array object, not equal contents.
		return (other instanceof RowCellArray && ((RowCellArray)other).cells == cells);
	}

	@Override
	public boolean trySetValue(int col, int row, CellValue value)
	{
		return cells[col].trySetValue(row, value);
	}

	@Override
	public CellValue getValue(int col, int row)
	{
		return cells[col].getValue(row);
	}

	@Override
	public Object getValueIn(int c, int r, Area2 area)
	{
		return cells[c].getValueIn(r, area);
	}

	@Override
	public void appendTo(int c, int r, StringBuilder builder, FormulaStringBuilder fb)
	{
		cells[c].appendTo(r, builder, fb);
	}
}
