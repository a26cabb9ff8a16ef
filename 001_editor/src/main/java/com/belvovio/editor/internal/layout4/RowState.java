package com.belvovio.editor.internal.layout4;

final class RowState
{
	private boolean cellMerged;
	private int columnIndex;
	private double rowHeight;
	private boolean heading;
	private boolean hasBorder;
	private boolean hasShading;
	private Row row;
	private MergedCell[] cells;

	/**
	 * One cell slot per column, all null until filled. columnIndex starts at 0.
	 */
	RowState(int columnCount, Row row)
	{
		this.cells = new MergedCell[columnCount];
		this.row = row;
	}

	/** 
	 Row element that corresponds to the row.
	*/
	final Row getRow()
	{
		return this.row;
	}

	/** 
	 List of cells in the row.
	*/
	final MergedCell[] getCells()
	{
		return this.cells;
	}

	/** 
	 Indicates if the result of a cell merge operation.
	*/
	final boolean isCellMerged()
	{
		return this.cellMerged;
	}

	final void setCellMerged(boolean value)
	{
		this.cellMerged = value;
	}

	/** 
	 Index of the column where next cell will be added.
	*/
	final int getColumnIndex()
	{
		return this.columnIndex;
	}

	/**
	 * The value is not checked against getCells().length.
	 */
	final void setColumnIndex(int value)
	{
		this.columnIndex = value;
	}

	/** 
	 Height of the row.
	*/
	final double getRowHeight()
	{
		return this.rowHeight;
	}

	final void setRowHeight(double value)
	{
		this.rowHeight = value;
	}

	/** 
	 Indicates if the row is heading row.
	*/
	final boolean isHeading()
	{
		return this.heading;
	}

	final void setHeading(boolean value)
	{
		this.heading = value;
	}

	/** 
	 Indicates if the row has border.
	*/
	final boolean hasBorder()
	{
		return this.hasBorder;
	}

	final void setBorder(boolean value)
	{
		this.hasBorder = true;
	}

	/** 
	 Indicates if the row has shading.
	*/
	final boolean hasShading()
	{
		return this.hasShading;
	}

	final void setShading(boolean value)
	{
		this.hasShading = true;
	}
}
