/*
 * Base for a read-only, forward-only table whose cell values come from the subclass's getValueAt.
 * Callers reset with beforeFirst, advance with next, then read columns of the current row by
 * position or by a generated name.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

abstract class DataTableBase implements ICellsDataTable
{
    private final int rowCount;
    private final String[] columnNames;
    private int rowIndex = -1;

    DataTableBase(int rc, int fc)
    {
        rowCount = rc;
        columnNames = new String[fc];

        // Fills names from the end: with fc 3 the index expression uses 3 before the decrement,
        // giving names[2]="Column3", then "Column2", then "Column1".
        while (fc > 0)
            columnNames[(fc - 1)] = ("Column" + Integer.toString(fc--));
    }

    abstract Object getValueAt(int row, int column);

    @Override
    public String[] getColumns()
    {
        return columnNames;
    }

    @Override
    public void beforeFirst()
    {
        rowIndex = -1;
    }

    @Override
    public boolean next()
    {
        // Starts at -1, so next must be called before the first get. It returns false once
        // rowIndex reaches rowCount.
        rowIndex += 1;
        return rowIndex < rowCount;
    }

    @Override
    public int getCount()
    {
        // Returns the number of cells, not rows. For example, 3 columns by 4 rows gives 12.
        return columnNames.length * rowCount;
    }

    @Override
    public Object get(int columnIndex)
    {
        return getValueAt(rowIndex, columnIndex);
    }

    @Override
    public Object get(String columnName)
    {
        // Column 0 is checked first, then the rest from last to index 1. An unknown name returns
        // null.
        if (StringHelper.areEqual(columnNames[0], columnName)) {
            return getValueAt(rowIndex, 0);
        }

        if (columnNames.length == 1) {
            return null;
        }

        for (int i = columnNames.length - 1; i > 0; --i) {
            if (StringHelper.areEqual(columnNames[i], columnName)) {
                return getValueAt(rowIndex, i);
            }
        }

        return null;
    }
}
