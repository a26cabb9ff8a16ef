package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.net.System.Data.DataColumnCollection;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRelation;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRow;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataSet;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataTable;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Iterator;

/**
 Merge table data source that picks column values from a DataRow.
 */
abstract class AbstractRowSource extends IndexedEnumerator implements MergeTableSource {
    private String tableName;
    /**
     * Stays null until the first lookup that falls back to normalized names.
     */
    private String[] columnNames;

    protected AbstractRowSource(String tableName) {
        this.tableName = tableName;
    }

    /**
     Returns the name of the table that provides value.
     */
    @Override
    public final String getTableName() {
        return tableName;
    }

    /**
     Returns true if the data source has more records to merge.
     Always returns true.
     */
    @Override
    public final boolean hasMoreRows() {
        return true;
    }

    /**
     Obtains the i-th column value for the current row.
     */
    @Override
    public final boolean getFieldValue(int index, Ref<Object> outValue) throws Exception {
        // An out-of-range index yields null and false instead of an exception.
        if (index < 0 || index >= getFieldCount()) {
            outValue.set(null);
            return false;
        }

        outValue.set(getRow().get(index));
        return true;
    }

    /**
     Obtains the column value for the current row.
     */
    @Override
    public final boolean getValue(String columnName, Ref<Object> outValue) throws Exception {
        return getFieldValue(getFieldIndex(columnName), outValue);
    }

    /**
     Retrieves index of the column with the specified name.
     */
    @Override
    public final int getFieldIndex(String fieldName) throws Exception {
        // Try to find an exact match.
        int index = getRow().getTable().getColumns().indexOf(fieldName);

        if (index != -1) {
            return index;
        }

        // Normalized names are built once, from the table of the row current at that moment, and
        // then reused for every later lookup.
        ensureColumnNames();
        // Exact match failed, match against the normalized column names.
        return ArrayUtil.indexOf(columnNames, fieldName);
    }

    /**
     Returns the number of columns in a data source.
     */
    @Override
    public final int getFieldCount() throws Exception {
        return getRow().getTable().getColumns().getCount();
    }

    /**
     Returns a MergeTableSource for a child DataRow, if any.
     */
    @Override
    public final MergeTableSource getNestedSource(String tableName, boolean tableOnly) throws Exception {
        DataRow row = getRow();
        DataTable table = row.getTable();
        DataSet dataSet = table.getDataSet();

        // A table outside a DataSet has no relations or sibling tables, so there is no nested
        // source.
        if (dataSet == null) {
            return null;
        }

        // Try to get the child row enumerator that corresponds to the data relation we have.
        DataRelation dataRelation;

        // A relation from this table to the named child is preferred. Its enumerator covers only
        // the children of the current row.
        if ((dataRelation = findRelation(dataSet, table.getTableName(), tableName)) != null) {
            return new ChildRowEnumerator(row, dataRelation);
        }

        // When tableOnly is true, only a relation counts and the table-name fallback is not tried.
        if (!tableOnly) {
            // Otherwise, return a reader for a table with the given name.
            DataTable childTable = dataSet.getTables().get(tableName);
            if (childTable != null) {
                // This reader covers every row of the named table and is not limited to the
                // current row.
                return new DataTableReader(childTable);
            }
        }

        return null;
    }

    // Retrieves the current row to pick column values from.
    protected abstract DataRow getCurrentRow() throws Exception;

    private DataRow getRow() throws Exception {
        // Called before every access to the current row; its return value is not used.
        isAtEnd();
        return getCurrentRow();
    }

    // Finds data relation between two tables. Returns null if no relation exists.
    private static DataRelation findRelation(DataSet dataSet, String parent, String child) {
        Iterator iterator = dataSet.getRelations().iterator();
        while (iterator.hasNext()) {
            DataRelation relation = (DataRelation) iterator.next();
            // The first relation in collection order whose parent and child names both match wins.
            if (StringUtils.namesEqual(relation.getParentTable().getTableName(),
                    parent) && StringUtils.namesEqual(relation.getChildTable().getTableName(), child)) {
                return relation;
            }
        }

        return null;
    }

    // Lazily fills the list of normalized column names in the data source.
    private void ensureColumnNames() throws Exception {
        if (columnNames != null) {
            return;
        }

        DataColumnCollection columns = getRow().getTable().getColumns();
        columnNames = new String[columns.getCount()];

        for (int i = 0; i < columns.getCount(); i++) {
            columnNames[i] = StyleResolver2.normalizeName(columns.get(i).getColumnName());
        }
    }

}
