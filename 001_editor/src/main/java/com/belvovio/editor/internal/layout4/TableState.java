/*
 * Holds cursor state while a table is built. It keeps the current row's properties, rows stored by
 * id, and the cell, column, span, merge and last-row values. startRow replaces the current row and
 * resets the cell index and the last-row flag. The other members only read and write single
 * fields.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class TableState
{
	/**
	 * Shared object built with the private constructor: listId is 0 and no row is started, so
	 * currentRow stays null until startRow is called.
	 */
	static TableState instance = new TableState();
	private int listId;
	private TableProperties currentRow;
	private int cellIndex;
	private boolean lastRow;
	private int columnIndex;
	private AngleMap<TableProperties>
		rows = new AngleMap<TableProperties>();
	private boolean pendingMerge;
	private int columnSpan;
	private Cell cell;
	private boolean inCell;
	
	/**
	 * Forces TableCursor to be initialized, then starts row 0, so such an object has a current row
	 * from the start.
	 */
	TableState(int listId)
	{
		MapUtil.ensureInitialized(TableCursor.class);
		this.listId = listId;
		this.pendingMerge = false;
		this.columnIndex = 0;
		startRow(this.columnIndex);
	}
	
	final void startRow(int id)
	{
		currentRow = new TableProperties();
		// An id already present is overwritten with the fresh properties.
		rows.set(id, currentRow);
		cellIndex = 0;
		lastRow = false;
	}
	
	private TableState()
	{
		listId = 0;
	}
	
	final TableProperties getCurrentRow()
	{
		return currentRow;
	}
	
	final TableProperties getRow(int id)
	{
		// currentRow is passed as the default for ids with no stored row.
		return rows.getOrDefault(id, currentRow);
	}
	
	final int getCellIndex()
	{
		return cellIndex;
	}
	
	final void setCellIndex(int cellIndex)
	{
		this.cellIndex = cellIndex;
	}
	
	final boolean isLastRow()
	{
		return lastRow;
	}
	
	final void setLastRow(boolean lastRow)
	{
		this.lastRow = lastRow;
	}
	
	final boolean isPendingMerge()
	{
		return pendingMerge;
	}
	
	final void setPendingMerge(boolean pendingMerge)
	{
		this.pendingMerge = pendingMerge;
	}
	
	final int getListId()
	{
		return listId;
	}
	
	final int getColumnIndex()
	{
		return columnIndex;
	}
	
	final void setColumnIndex(int columnIndex)
	{
		this.columnIndex = columnIndex;
	}
	
	final int getColumnSpan()
	{
		return columnSpan;
	}
	
	final void setColumnSpan(int columnSpan)
	{
		this.columnSpan = columnSpan;
	}
	
	final boolean isInCell()
	{
		return inCell;
	}
	
	final void setInCell(boolean inCell)
	{
		this.inCell = inCell;
	}
	
	final Cell getCell()
	{
		return cell;
	}
	
	final void setCell(Cell cell)
	{
		this.cell = cell;
	}
}
