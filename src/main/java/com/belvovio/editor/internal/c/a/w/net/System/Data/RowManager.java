package com.belvovio.editor.internal.c.a.w.net.System.Data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Adds, inserts, removes, deletes and finds the rows of a table, keeping row states and the
 * primary key unique.
 */
final class RowManager {
    private RowManager() {
    }

    static void addRow(DataTable table, ArrayList<DataRow> rows, DataRow row) throws ConstraintException {
        insertRow(table, rows, row, rows.size());
    }

    /**
     * Inserts a detached row of the table at the index (at the end when the index is past it);
     * the row becomes added.
     */
    static void insertRow(DataTable table, ArrayList<DataRow> rows, DataRow row, int index) throws ConstraintException {
        if (row.getTable() != table) {
            throw new IllegalArgumentException("This row already belongs to another table.");
        }
        if (row.getRowState() != DataRowState.DETACHED) {
            throw new IllegalArgumentException("This row already belongs to this table.");
        }
        DataColumn[] key = table.getPrimaryKey();
        if (key.length > 0 && findRow(table, new DataKey(key).getKeyValues(row)) != null) {
            throw new ConstraintException("Column '" + key[0].getColumnName()
                    + "' is constrained to be unique. Value '" + row.get(key[0]) + "' is already present.");
        }
        rows.add(Math.min(Math.max(index, 0), rows.size()), row);
        row.setRowState(DataRowState.ADDED);
    }

    /**
     * Takes the row at the index out of the table; it becomes detached.
     */
    static void removeRowAt(DataTable table, ArrayList<DataRow> rows, int index) {
        rows.remove(index).setRowState(DataRowState.DETACHED);
    }

    /**
     * An added row leaves the table at once; any other row of the table stays, marked deleted.
     */
    static void deleteRow(DataTable table, DataRow row) {
        int state = row.getRowState();
        if (state == DataRowState.DETACHED) {
            throw new IllegalStateException("Cannot perform this operation on a row not in the table.");
        }
        if (state == DataRowState.DELETED) {
            return;
        }
        if (state == DataRowState.ADDED) {
            DataRowCollection rows = table.getRows();
            for (int i = 0; i < rows.getCount(); i++) {
                if (rows.get(i) == row) {
                    rows.removeAt(i);
                    return;
                }
            }
        }
        row.setRowState(DataRowState.DELETED);
    }

    /**
     * The row (not deleted) whose primary key values equal the keys, or null.
     */
    static DataRow findRow(DataTable table, Object[] keys) {
        DataKey key = new DataKey(table.getPrimaryKey());
        for (DataRow row : table.getRows()) {
            if (row.getRowState() != DataRowState.DELETED && Arrays.equals(keys, key.getKeyValues(row))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Like findRow; null when the number of keys is not that of the primary key columns.
     */
    static DataRow getRowByKeys(DataTable table, Object[] keys) {
        if (table.getPrimaryKey().length != keys.length) {
            return null;
        }
        return findRow(table, keys);
    }
}
