package com.belvovio.editor.internal.c.a.w.net.System.Data;

/**
 * A column of a {@link DataTable}: its name and the type its cells are converted to.
 */
public class DataColumn {
    private final String columnName;
    private final Class<?> dataType;
    /**
     * Set when the column is added to a table's column collection.
     */
    private DataTable table;

    public DataColumn(String columnName, Class<?> dataType) {
        this.columnName = columnName;
        this.dataType = dataType;
    }

    public String getColumnName() {
        return columnName;
    }

    public Class<?> getDataType() {
        return dataType;
    }

    public DataTable getTable() {
        return table;
    }

    final void setTable(DataTable table) {
        this.table = table;
    }
}
