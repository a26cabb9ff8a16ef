/*
 * Base for a read-only table whose values come from getValueAt. A single-column table has one row
 * per getRowCount entry, read through the cursor that beforeFirst and next move. A wider table has
 * exactly one row, and its later columns are fetched by ordinal.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

abstract class CellsDataTableBase implements ICellsDataTable
{
    private final String[] columns;
    private int currentRow = -1;

    CellsDataTableBase(String[] columns)
    {
        this.columns = columns;
    }

    CellsDataTableBase(int columnCount)
    {
        this.columns = new String[columnCount];
        // Names are filled from the end: columnCount 3 gives Column1, Column2 and Column3.
        for (int i = columnCount; i > 0; i--)
            columns[i - 1] = "Column" + i;
    }

    abstract int getRowCount();

    abstract Object getValueAt(int ordinal);

    @Override
    public String[] getColumns()
    {
        return this.columns;
    }

    @Override
    public void beforeFirst()
    {
        this.currentRow = -1;
    }

    @Override
    public boolean next()
    {
        // Starting from -1, the first call moves to row 0; with two columns, next returns true
        // once and then false.
        return ++this.currentRow < (this.columns.length == 1 ? this.getRowCount() : 1);
    }

    @Override
    public int getCount()
    {
        return this.columns.length == 1 ? this.getRowCount() : 1;
    }

    @Override
    public Object get(int ordinal)
    {
        // getValueAt receives the current row for the first column and the column ordinal for any
        // other, so get(2) passes 2.
        return this.getValueAt(ordinal == 0 || this.columns.length == 1 ? this.currentRow : ordinal);
    }

    @Override
    public Object get(String column)
    {
        if (StringHelper.equals(columns[0], column))
            return getValueAt(currentRow);
        if (columns.length == 1) return null;
        // The loop stops before index 0, which the check above already covered.
        for (int i = columns.length - 1; i > 0; i--)
        {
            if (StringHelper.equals(columns[i], column))
                return getValueAt(i);
        }
        return null;
    }
}
