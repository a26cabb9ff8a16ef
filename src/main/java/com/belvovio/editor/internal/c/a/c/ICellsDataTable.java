package com.belvovio.editor.internal.c.a.c;

/**
 Represents an interface of data table of cells.
*/
public interface ICellsDataTable
{
	/**
	 Gets the column names.
	*/
	String[] getColumns();

	/**
	 Gets the count of records in a cell data table.

	*/
	int getCount();

	/**
	 Moves the cursor in the cell data table before the first row. The next ICellsDataTable::next() will move to the first row.

	*/
	void beforeFirst();

	/**
	 Gets object by column index.

	 @param index Number of column
	 @return The object by column index
	*/
	Object get(int index);

	/**
	 Gets object by name of column.

	 @param columnname Name of column
	 @return The object by name of column
	*/
	Object get(String columnname);

	/**
	 Moves to the next row's position.

	 @return True if has next.
	*/
	boolean next();
}
