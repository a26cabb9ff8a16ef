package com.belvovio.editor.internal.c.a.w.net.System.Data;

/**
 * A table of rows: its columns, its rows, its primary key and the DataSet holding it, if any.
 */
public class DataTable {
    private String tableName;
    private final DataColumnCollection columns = new DataColumnCollection(this);
    private final DataRowCollection rows = new DataRowCollection(this);
    private DataColumn[] primaryKey = new DataColumn[0];
    /**
     * Set when the table is added to a DataSet's table collection.
     */
    private DataSet dataSet;

    public DataTable(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public DataColumnCollection getColumns() {
        return columns;
    }

    public int getColumnsCount() {
        return columns.getCount();
    }

    public DataRowCollection getRows() {
        return rows;
    }

    /**
     * The key columns; an empty array when the table has no primary key.
     */
    public DataColumn[] getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(DataColumn[] primaryKey) {
        this.primaryKey = primaryKey == null ? new DataColumn[0] : primaryKey;
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    final void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * A new detached row with the columns of this table; add it through getRows().add.
     */
    public DataRow newRow() {
        return new DataRow(this);
    }

    /**
     * Called after a cell of the row changed: an unchanged row becomes modified.
     */
    final void onDataRowChanged(DataRow row) {
        if (row.getRowState() == DataRowState.UNCHANGED) {
            row.setRowState(DataRowState.MODIFIED);
        }
    }
}
