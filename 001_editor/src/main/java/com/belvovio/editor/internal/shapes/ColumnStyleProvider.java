/*
 * Answers a column's style index from the sheet's column collection.
 */
package com.belvovio.editor.internal.shapes;

class ColumnStyleProvider implements ColumnStyleSource
{
	ColumnStyleProvider(Cells cells)
	{
		this.columns = cells.getColumns();
	}

	private ColumnCollection columns;

	@Override
	public int getColumnStyle(int column)
	{
		int colId = this.columns.findColumnIndex(column);
		if (colId > -1)
		{
			Column c = this.columns.getColumnByIndex(colId);
			// A found column without a custom style falls through to -1; only an unfound column
			// asks the collection for a style index.
			if (c.hasCustomStyle())
			{
				return c.getCustomStyle();
			}
		}
		else
		{
			return this.columns.getStyleIndex(column);
		}
		return -1;
	}
}
