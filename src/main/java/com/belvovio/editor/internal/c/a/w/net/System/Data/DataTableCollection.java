package com.belvovio.editor.internal.c.a.w.net.System.Data;

import java.util.ArrayList;

/**
 * The tables of a {@link DataSet}, in the order they were added.
 */
public class DataTableCollection {
    private final DataSet dataSet;
    private final ArrayList<DataTable> tables = new ArrayList<DataTable>();

    DataTableCollection(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void add(DataTable table) {
        if (table.getDataSet() != null) {
            throw new IllegalArgumentException(
                    "DataTable '" + table.getTableName() + "' already belongs to a DataSet.");
        }
        table.setDataSet(dataSet);
        tables.add(table);
    }

    public DataTable get(int index) {
        return tables.get(index);
    }

    /**
     * The table with the name: an exact match first, else one that differs only in case; null
     * when none matches.
     */
    public DataTable get(String tableName) {
        if (tableName == null) {
            return null;
        }
        for (DataTable table : tables) {
            if (tableName.equals(table.getTableName())) {
                return table;
            }
        }
        for (DataTable table : tables) {
            if (tableName.equalsIgnoreCase(table.getTableName())) {
                return table;
            }
        }
        return null;
    }

    public int getCount() {
        return tables.size();
    }
}
