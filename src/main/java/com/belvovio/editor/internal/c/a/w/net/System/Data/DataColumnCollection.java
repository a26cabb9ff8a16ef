package com.belvovio.editor.internal.c.a.w.net.System.Data;

import java.util.ArrayList;

/**
 * The columns of a {@link DataTable}, in column order. Rows pick up added columns on their next
 * cell access (see DataRow.syncWithColumns).
 */
public class DataColumnCollection {
    private final DataTable table;
    private final ArrayList<DataColumn> columns = new ArrayList<DataColumn>();

    DataColumnCollection(DataTable table) {
        this.table = table;
    }

    public void add(DataColumn column) {
        if (column.getTable() != null) {
            throw new IllegalArgumentException(
                    "Column '" + column.getColumnName() + "' already belongs to another DataTable.");
        }
        column.setTable(table);
        columns.add(column);
    }

    public DataColumn get(int index) {
        return columns.get(index);
    }

    public int getCount() {
        return columns.size();
    }

    /**
     * The position of the column with the name: an exact match first, else one that differs only
     * in case; -1 when none matches.
     */
    public int indexOf(String columnName) {
        if (columnName == null) {
            return -1;
        }
        for (int i = 0; i < columns.size(); i++) {
            if (columnName.equals(columns.get(i).getColumnName())) {
                return i;
            }
        }
        for (int i = 0; i < columns.size(); i++) {
            if (columnName.equalsIgnoreCase(columns.get(i).getColumnName())) {
                return i;
            }
        }
        return -1;
    }

    public int indexOf(DataColumn column) {
        return columns.indexOf(column);
    }
}
