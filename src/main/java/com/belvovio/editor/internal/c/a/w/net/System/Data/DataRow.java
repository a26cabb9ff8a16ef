package com.belvovio.editor.internal.c.a.w.net.System.Data;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One record of a DataTable. Cell values live in items, indexed by column position. A new row
 * starts DETACHED with every cell set to DBNull.Value.
 */
public class DataRow {

    private final DataTable table;
    /**
     * The length is meant to equal the table's column count. It is only resized when
     * syncWithColumns runs on an index check, so it can lag behind column changes until then.
     */
    private Object[] items;
    /**
     * The row state.
     */
    private int rowState = DataRowState.DETACHED; // default is detached

    private int rowError;
    private String rowErrorMessage;
    /**
     * Stores the original update values, indexed by column names.
     */
    private Map<String, Object> originalValues = new HashMap<String, Object>();
    /**
     * Key - column name
     * Value - column error message
     */
    private Map<String, String> columnErrors = new HashMap<String, String>();

    protected DataRow(DataTable table) {
        super();
        this.table = table;
        this.items = new Object[table.getColumns().getCount()];
        // Cells start as DBNull.Value rather than null, so a cell that was never set differs from
        // one explicitly set to null.
        Arrays.fill(items, DBNull.Value);
    }

    /**
     * Populates datarow by data from {@link java.sql.ResultSet}
     * @param resultSet reading resultset
     *
     * @return true if data was read
     */
    public boolean readFrom(ResultSet resultSet) throws SQLException {
        // A null result means no row was read and the row is left untouched. Otherwise content
        // must hold at least one entry per table column.
        Object[] content = ResultSetReader.readRow(resultSet, getTable());
        if (content != null) {
            int cols = getTable().getColumns().getCount();
            // Each cell goes through set, so conversion applies and the change event fires once
            // per column.
            for (int i = 0; i < cols; i++) {
                set(i, content[i]);
            }
            return true;
        }

        return false;
    }


    public Object get(int index) {
        return getValue(index);
    }

    public Object get(String columnName) {
        // An index outside the row yields null rather than an exception.
        return getValue(table.getColumns().indexOf(columnName));
    }

    public Object get(DataColumn column) {
        return getValue(table.getColumns().indexOf(column));
    }

    public DataTable getTable() {
        return table;
    }

    /**
     * Gets the child rows of this {@link com.belvovio.editor.internal.support.net.System.Data.DataRow} using the
     * specified {@link com.belvovio.editor.internal.support.net.System.Data.DataRelation}.
     *
     * @param relation The {@link com.belvovio.editor.internal.support.net.System.Data.DataRelation} to use to get the
     *                 child rows of this
     *                 {@link com.belvovio.editor.internal.support.net.System.Data.DataRow}.
     * @return An array of {@link com.belvovio.editor.internal.support.net.System.Data.DataRow} objects.
     */
    public DataRow[] getChildRows(DataRelation relation) {
        // A row whose table has no DataSet cannot reach a child table, so the result is empty.
        if (table.getDataSet() == null) {
            return new DataRow[0];
        }
        // The parent table is matched by name, ignoring case.
        if (!relation.getParentTable().getTableName().equalsIgnoreCase((table.getTableName()))) {
            return new DataRow[0];
        }
        String[] from = relation.getParentColumnNames();
        String[] to = relation.getChildColumnNames();
        // Parent and child columns pair up by position, so both lists must have the same length.
        if (from == null || to == null || from.length != to.length) {
            return new DataRow[0];
        }
        Object[] values = new Object[from.length];
        for (int i = 0; i < from.length; i++) {
            values[i] = get(from[i]);
        }
        // Now select child records
        DataTable tbChild = table.getDataSet().getTables().get(relation.getChildTable().getTableName());
        List<DataRow> al = new ArrayList<DataRow>();
        for (int i = 0; i < tbChild.getRows().getCount(); i++) {
            DataRow dr = tbChild.getRows().get(i);
            // A child matches only when every column pair is equal. With no column pairs, isEqual
            // stays false and nothing is added.
            boolean isEqual = false;
            for (int j = 0; j < to.length; j++) {
                Object value1 = values[j];
                Object value2 = dr.get(to[j]);
                // A null parent value never matches. Equality uses equals, so an Integer key 5
                // does not match a Long key 5.
                if ((value1 == null || value1 != null && !value1.equals(value2))) {
                    isEqual = false;
                    break;
                }
                isEqual = true;
            }
            if (isEqual) {
                al.add(dr);
            }
        }
        return al.toArray(new DataRow[al.size()]);
    }

    /**
     * Gets the parent row of this
     * {@link com.belvovio.editor.internal.support.net.System.Data.DataRow}, using the specified
     * {@link com.belvovio.editor.internal.support.net.System.Data.DataRelation}.
     *
     * @param relation The {@link com.belvovio.editor.internal.support.net.System.Data.DataRelation} to use.
     * @return The parent row of the {@link com.belvovio.editor.internal.support.net.System.Data.DataRow}.
     */
    public DataRow getParentRow(DataRelation relation) {
        if (table.getDataSet() == null) {
            return null;
        }
        String[] from = relation.getParentColumnNames();
        String[] to = relation.getChildColumnNames();

        // For now, most simple way
        if (from.length == 0 || to.length == 0) {
            return null;
        }

        String parentColumnName = from[0];
        String childColumnName = to[0];
        Object value1 = get(childColumnName);
        // The first matching parent is returned. Here a null child value does match a null parent
        // value.
        for (DataRow dr : relation.getParentTable().getRows()) {
            Object value2 = dr.get(parentColumnName);
            if (value1 == null && value2 == null) {
                // Handle null matching null
                return dr;
            } else if (value1 != null && value1.equals(value2)) {
                // More general matching
                return dr;
            }
        }
        return null;
    }

    /**
     * Gets the parent rows of this
     * {@link com.belvovio.editor.internal.support.net.System.Data.DataRow}, using the specified
     * {@link com.belvovio.editor.internal.support.net.System.Data.DataRelation}.
     *
     * @param relation The {@link com.belvovio.editor.internal.support.net.System.Data.DataRelation} to use.
     * @return An array of parent {@link com.belvovio.editor.internal.support.net.System.Data.DataRow} objects.
     */
    public DataRow[] getParentRows(DataRelation relation) {

        if (table.getDataSet() == null) {
            return new DataRow[0];
        }

        // The two DataSets are compared by reference, not by content.
        if (relation.getDataSet() != table.getDataSet()) {
            throw new IllegalStateException("Row not in the DataSet");
        }

        if (relation.getChildKey().getTable() != table) {
            throw new IllegalStateException(
                    StringFormatter.format("Table {0} is not the child table in the relation {1}",
                            table.getTableName(), relation.getRelationName()));
        }

        return DataRelation.findParentRows(relation.getParentKey(), relation.getChildKey(), this);

    }

    /**
     * Sets the data stored in the specified column.
     *
     * @param index         The zero-based column index.
     * @param originalValue The new value.
     */
    public void set(int index, Object originalValue) {
        setConvertedValue(index, originalValue);
        // The event fires after the value is stored, so listeners see the new value. It also fires
        // when the index was invalid and nothing was stored.
        table.onDataRowChanged(this); // Call event
    }

    /**
     * Sets the data stored in the specified column.
     *
     * @param columnName The {@link String} denoting the column name.
     * @param value      The new value.
     */
    public void set(String columnName, Object value) {
        set(table.getColumns().indexOf(columnName), value);
    }

    /**
     * Sets the data stored in the specified column.
     *
     * @param column The {@link DataColumn} whose name denotes the column.
     * @param value  The new value.
     */
    public void set(DataColumn column, Object value) {
        set(column.getColumnName(), value);
    }

    public int getRowState() {
        return rowState;
    }

    /**
     * Takes one of the DataRowState constants.
     */
    public void setRowState(int rowState) {
        this.rowState = rowState;
    }

    /**
     * Deletes the row.
     */
    public void delete() {
        RowManager.deleteRow(getTable(), this);
    }

    /**
     * Sets the value of a field of original (or snapshot) row.
     *
     * @param columnName The name of the column to edit.
     * @param value      The new original value.
     */
    public void setOriginalValue(String columnName, Object value) {
        // Kept apart from items, so it never changes the current value. The key is the exact
        // column name.
        originalValues.put(columnName, value);
    }

    /**
     * Gets the value of a field of original (or snapshot) row.
     *
     * @param columnName The name of the column to edit.
     * @return The original value.
     */
    public Object getOriginalValue(String columnName) {
        // A null or unknown column name gives null.
        if (columnName == null) {
            return null;
        }
        return originalValues.get(columnName);
    }

    /**
     * Gets all the values for this row.
     *
     * @return An array of objects holding the data.
     */
    public Object[] getItemArray() {
        // Returns a copy of the array, so writing into it does not change the row. The elements
        // themselves are shared.
        Object[] obj = new Object[items.length];
        System.arraycopy(items, 0, obj, 0, items.length);
        return obj;
    }

    /**
     * Sets all values for this row.
     *
     * @param objects An array of objects holding the data.
     */
    public void setItemArray(Object[] objects) {
        // A null array is ignored and no event fires.
        if (objects == null) {
            return;
        }
        if (objects.length != items.length) {
            throw new IllegalArgumentException(
                    "The array must have the same size (" + items.length + ") and ordering as the column collection.");
        }
        // All cells are stored before a single change event fires, unlike set, which fires once
        // per column.
        for (int i = 0; i < objects.length; i++) {
            setConvertedValue(i, objects[i]);
        }
        table.onDataRowChanged(this); // Call event
    }

    // get error value
    final int getRowError() {
        return rowError;
    }

    // set column error.
    final void setColumnError(String columnName, String error) {
        columnErrors.put(columnName, error);
    }

    // set row error message.
    final void setRowErrorMessage(String format, String columnName) {
        rowErrorMessage = StringFormatter.format(format, columnName);
    }

    // get row error message.
    final String getRowErrorMessage() {
        return rowErrorMessage;
    }

    // set row error code.
    final void setRowError(int errorCode) {
        rowError = errorCode;
    }

    /**
     * Returns the live array, so writes into it skip conversion and events.
     */
    final Object[] getRawItems() {
        return items;
    }

    static boolean hasNullColumn(DataColumn[] columns) {
        for (int i = 0; i < columns.length; i++) {
            DataColumn column = columns[i];
            if (column == null || column == DBNull.Value) {
                return true;
            }
        }
        if (columns.length == columns.length) {
            return true;
        }
        return false;
    }

    /**
     * Gets the data stored in the specified column.
     *
     * @param index The zero-based column index.
     * @return The column's {@link Object} object.
     */
    private Object getValue(int index) {
        // Out-of-range indexes give null instead of throwing.
        if (!isValidIndex(index)) {
            return null;
        }
        return items[index];
    }

    /**
     * Sets the data stored in the specified column.
     *
     * @param index          The zero-based column index.
     * @param convertedValue The new value.
     */
    private void setConvertedValue(int index, Object convertedValue) {

        // An out-of-range index is ignored without any error.
        if (!isValidIndex(index)) {
            return;
        }

        Class<?> targetType = getTable().getColumns().get(index).getDataType();

        Object returnedValue;

        // null values
        if (convertedValue == null && (targetType == String.class)) {
            convertedValue = "";
        }
        if (convertedValue == null || (convertedValue instanceof DBNull)) {
            returnedValue = convertedValue;
        } else if (convertedValue instanceof java.sql.Clob) {
            returnedValue = clobToString((java.sql.Clob) convertedValue);
        } else if (convertedValue instanceof java.sql.Blob) {
            returnedValue = blobToBytes((java.sql.Blob) convertedValue);
        }
        else {
            // Values already of the column type, or a subtype, are stored as they are. Anything
            // else goes through convertValue.
            if (targetType.isAssignableFrom(convertedValue.getClass())) {
                returnedValue = convertedValue;
            } else {
                returnedValue = convertValue(targetType, convertedValue);
            }
        }

        items[index] = returnedValue;
    }

    private static Object convertValue(Class<?> targetType,
        Object convertedValue) {

        if (convertedValue == null) {
            return null;
        }

        // Parsing works on the trimmed toString text. Blank text is returned unchanged rather than
        // converted.
        String stringValue = convertedValue.toString().trim();

        if (stringValue.isEmpty()) {
            return convertedValue;
        }

        try {
            if (targetType == String.class) {
                return stringValue;

            } else if (targetType == Byte.TYPE || targetType == Byte.class) {
                // Parsed as int and then narrowed, so "300" becomes 44.
                return (byte) Integer.parseInt(stringValue);

            } else if (targetType == Short.TYPE || targetType == Short.class) {
                return (short) Integer.parseInt(stringValue);

            } else if (targetType == Integer.TYPE || targetType == Integer.class) {
                // Parsed as long and then narrowed, so "4294967297" becomes 1.
                return (int) Long.parseLong(stringValue);

            } else if (targetType == Long.TYPE || targetType == Long.class) {
                return Long.parseLong(stringValue);

            } else if (targetType == Float.TYPE || targetType == Float.class) {
                return Float.parseFloat(stringValue);

            } else if (targetType == Double.TYPE || targetType == Double.class) {
                return Double.parseDouble(stringValue);

            } else if (targetType == Boolean.TYPE || targetType == Boolean.class) {
                // Never throws. Any text other than "true", in any case, gives false.
                return Boolean.parseBoolean(stringValue);

            } else if (targetType == Character.TYPE || targetType == Character.class) {
                // Only the first character of the trimmed text is kept.
                return stringValue.charAt(0);

            } else if (targetType == java.util.Date.class || targetType == DateValue.class) {
                Date convertiedDate = DateValue.toDate(DateValue.parse(stringValue,
                    CultureInfo2.getDefault(), 128));
                return convertiedDate;

            } else if (targetType == BigDecimal.class) {
                BigDecimal decimal = new BigDecimal(stringValue);
                // A BigDecimal column receives a Double, so precision beyond a double is lost.
                return decimal.doubleValue();
            }

        } catch (Exception ex) {
            // If parsing fails, or the target type has no branch above, the original value is
            // returned. The column can then hold a value that is not of its declared type.
            ExceptionLogger.log(ex);
            // could not convert
            // do nothing
        }

        // return convertedValue unchanged
        return convertedValue;
    }

    // Checks that index is valid for the array
    private boolean isValidIndex(int index) {
        // Every index check first resizes items to the current column count.
        syncWithColumns();

        if (items == null || index < 0 || index >= items.length) {
            return false;
        }
        return true;
    }

    /**
     * Gives the values for the specified key (either a unique, primary, or
     * foreign key).
     *
     * @param key The unique key or primary key to index.
     * @return The values corresponding to the given key.
     */
    public Object[] getKeyValues(DataKey key) {
        if (key == null) {
            return null;
        }
        return key.getKeyValues(this);
    }

    /**
     * Removes one column
     *
     * @param columnIndex removing column index
     */
    public void remove(int columnIndex) {
        // already removed
        int i = table.getColumns().getCount();
        // Equal lengths mean the column is already gone, so nothing is done. Otherwise columnIndex
        // must lie within items.
        if (items.length == i) {
            return;
        }
        // For example, with 4 cells and columnIndex 1, cells 0, 2 and 3 are kept in that order.
        Object[] array = new Object[items.length - 1];
        System.arraycopy(items, 0, array, 0, columnIndex);
        System.arraycopy(items, columnIndex + 1, array, columnIndex, items.length - columnIndex - 1);
        items = array;
    }

    /**
     * {@link DataRow} stores columns content in arrays. Each {@link DataColumn} should answer for own thing.
     * In some cases the number of columns in {@link DataTable}'s {@link DataColumnCollection} and number of cells
     * in {@link DataRow} mismatched. This method provides simple tool to resolve this problem.
     */
    private void syncWithColumns() {
        if (table == null || table.getColumns() == null) {
            return;
        }

        if (items == null) {
            return;
        }

        int i = table.getColumns().getCount();
        if (items.length == i) {
            return;
        }
        Object[] tmp = new Object[items.length];
        System.arraycopy(items, 0, tmp, 0, items.length);

        items = new Object[i];
        // Shrinking drops trailing cells. Growing pads the new cells with DBNull.Value, so 3 cells
        // under 5 columns leave cells 3 and 4 as DBNull.Value.
        int minimalLength = Math.min(tmp.length, items.length);

        System.arraycopy(tmp, 0, items, 0, minimalLength);

        for (int idx = minimalLength; idx < items.length; idx++) {
            items[idx] = DBNull.Value;
        }
    }

    /**
     * Reads the whole content of a BLOB into a byte array.
     *
     * @param blob the BLOB to read
     * @return the bytes read, or null for a missing or empty BLOB or on error
     */
    private static byte[] blobToBytes(java.sql.Blob blob) {

        byte[] byteObject = null;
        InputStream inputStream = null;

        try {
            // A null or empty BLOB gives null, not an empty array. A read error also gives null.
            if (blob != null && blob.length() != 0) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                inputStream = blob.getBinaryStream();
                MapUtil.copyStream(inputStream, bos);
                byteObject = bos.toByteArray();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            if (inputStream != null) try {
                inputStream.close();
            } catch (IOException e) {
                ExceptionLogger.log(e);
            }
        }

        return byteObject;
    }

    private static String clobToString(java.sql.Clob clbo) {

        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;

        try {
            // A null or empty CLOB gives an empty string. On a read error, whatever text was read
            // before the error is returned.
            if (clbo != null && clbo.length() != 0) {
                br = new BufferedReader(clbo.getCharacterStream());
                char[] chunks = new char[8192];
                int len;
                // read returns -1 at the end of the stream. The loop also stops on a zero-length
                // read.
                while ((len = br.read(chunks, 0, 8192)) > 0) {
                    sb.append(chunks, 0, len);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        } finally {
            if (br != null) try {
                br.close();
            } catch (IOException e) {
                ExceptionLogger.log(e);
            }
        }

        return sb.toString();
    }

    @Override
    public String toString() {
        // A row whose table has no name prints as an empty string.
        if (getTable().getTableName() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(getTable().getTableName()).append(": ");
        for (Object item : items) {
            sb.append(item).append("; ");
        }

        return sb.toString();
    }
}
