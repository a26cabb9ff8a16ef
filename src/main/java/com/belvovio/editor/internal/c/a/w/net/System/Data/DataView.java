/*
 * Filters out deleted rows anew on every count or index call, so the view follows the table's
 * current rows and their states.
 */
package com.belvovio.editor.internal.c.a.w.net.System.Data;

import java.util.ArrayList;

/**
 * A view of the current (not deleted) rows of a table, in table order.
 */
public class DataView {
    private final DataTable table;

    public DataView(DataTable table) {
        this.table = table;
    }

    public DataTable getTable() {
        return table;
    }

    public int getCount() {
        return currentRows().size();
    }

    public DataRowView get(int index) {
        // Indexes the filtered list: with rows unchanged, deleted, added, index 1 gives the third
        // table row. Each call wraps it in a new DataRowView.
        return new DataRowView(currentRows().get(index));
    }

    private ArrayList<DataRow> currentRows() {
        ArrayList<DataRow> rows = new ArrayList<DataRow>();
        for (DataRow row : table.getRows()) {
            if (row.getRowState() != DataRowState.DELETED) {
                rows.add(row);
            }
        }
        return rows;
    }
}
