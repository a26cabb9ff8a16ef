package com.belvovio.editor.internal.c.a.w.net.System.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A parent/child relation between two tables of a {@link DataSet}: a child row belongs to the
 * parent rows whose parent key values equal its child key values.
 */
public class DataRelation {
    private final String relationName;
    private final DataKey parentKey;
    private final DataKey childKey;
    /**
     * Set when the relation is added to a DataSet's relation collection.
     */
    private DataSet dataSet;

    public DataRelation(String relationName, DataColumn parentColumn, DataColumn childColumn) {
        this.relationName = relationName;
        this.parentKey = new DataKey(new DataColumn[] { parentColumn });
        this.childKey = new DataKey(new DataColumn[] { childColumn });
    }

    public String getRelationName() {
        return relationName;
    }

    public DataKey getParentKey() {
        return parentKey;
    }

    public DataKey getChildKey() {
        return childKey;
    }

    public DataTable getParentTable() {
        return parentKey.getTable();
    }

    public DataTable getChildTable() {
        return childKey.getTable();
    }

    public String[] getParentColumnNames() {
        return columnNames(parentKey);
    }

    public String[] getChildColumnNames() {
        return columnNames(childKey);
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    final void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * The rows of the parent key's table whose parent key values equal the child key values of
     * the row; none when a child key value is null or DBNull.
     */
    static DataRow[] findParentRows(DataKey parentKey, DataKey childKey, DataRow row) {
        Object[] values = childKey.getKeyValues(row);
        List<DataRow> parents = new ArrayList<DataRow>();
        for (Object value : values) {
            if (value == null || value == DBNull.Value) {
                return new DataRow[0];
            }
        }
        for (DataRow parent : parentKey.getTable().getRows()) {
            if (Arrays.equals(values, parentKey.getKeyValues(parent))) {
                parents.add(parent);
            }
        }
        return parents.toArray(new DataRow[parents.size()]);
    }

    private static String[] columnNames(DataKey key) {
        DataColumn[] columns = key.getColumns();
        String[] names = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            names[i] = columns[i].getColumnName();
        }
        return names;
    }
}
