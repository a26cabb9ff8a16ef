package com.belvovio.editor.internal.c.a.w.net.System.Data;

/**
 * The columns of a key (primary, unique or the parent/child side of a relation) of one table.
 */
public class DataKey {
    private final DataColumn[] columns;

    public DataKey(DataColumn[] columns) {
        this.columns = columns;
    }

    public DataColumn[] getColumns() {
        return columns;
    }

    /**
     * The table of the key columns.
     */
    public DataTable getTable() {
        return columns.length == 0 ? null : columns[0].getTable();
    }

    /**
     * The values of the key columns in the row, in key order.
     */
    public Object[] getKeyValues(DataRow row) {
        Object[] values = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            values[i] = row.get(columns[i]);
        }
        return values;
    }
}
