/*
 * Holds a database table as an array of column names and a list of string rows. createFrom first
 * copies the DataTable's column names in column order, then converts each DataRow with
 * FieldDatabaseDataRow.createFrom and appends it in iteration order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRow;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataTable;

import java.util.ArrayList;

public class FieldDatabaseDataTable {

    private String[] columnNames;
    private ArrayList<FieldDatabaseDataRow> rows;

    public FieldDatabaseDataTable(String... columnNames) {
        this.columnNames = columnNames;
        this.rows = new ArrayList<FieldDatabaseDataRow>();
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Returns the list itself, not a copy, so appending to it adds rows, as createFrom does.
     */
    public ArrayList<FieldDatabaseDataRow> getRows() {
        return rows;
    }

    public static FieldDatabaseDataTable createFrom(DataTable dataTable) {
        String[] columnNames = new String[dataTable.getColumns().getCount()];
        for (int i = 0; i < dataTable.getColumns().getCount(); i++) {
            columnNames[i] = dataTable.getColumns().get(i).getColumnName();
        }
        FieldDatabaseDataTable result = new FieldDatabaseDataTable(columnNames);
        for (DataRow row : dataTable.getRows()) {
            result.getRows().add(FieldDatabaseDataRow.createFrom(row));
        }
        return result;
    }
}
