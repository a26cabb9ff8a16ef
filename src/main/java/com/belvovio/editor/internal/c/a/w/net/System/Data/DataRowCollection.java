package com.belvovio.editor.internal.c.a.w.net.System.Data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Provides methods to manage a collection of {@link DataRow} objects.
 */
public class DataRowCollection implements Iterable<DataRow> {
    /**
     * The DataTable for which this collection computes and stores
     * {@link DataRow} objects.
     */
    private final DataTable table;

    /**
     * The collection of {@link DataRow} objects managed by this
     * {@link DataRowCollection}.
     */
    private final ArrayList<DataRow> rows = new ArrayList<DataRow>();

    /**
     * Initializes a new instance of the
     * {@link com.belvovio.editor.internal.support.net.System.Data.DataRowCollection}
     * class that consists of a collection of
     * {@link com.belvovio.editor.internal.support.net.System.Data.DataRow} objects for a particular
     * {@link com.belvovio.editor.internal.support.net.System.Data.DataTable}.
     *
     * @param table The instance of
     *              {@link com.belvovio.editor.internal.support.net.System.Data.DataTable} for which this
     *              collection will store
     *              {@link com.belvovio.editor.internal.support.net.System.Data.DataRow} objects.
     */
    DataRowCollection(DataTable table) {
        this.table = table;
    }

    /**
     * Adds the specified
     * {@link com.belvovio.editor.internal.support.net.System.Data.DataRow} object to the
     * {@link DataRowCollection} object.
     *
     * @param dr The {@link DataRow} object to add to the
     *           {@link DataRowCollection}.
     */
    public void add(DataRow dr) throws ConstraintException, InvalidConstraintException {
        RowManager.addRow(table, rows, dr);
    }

    /**
     * Creates a new {@link DataRow} from the passed values and adds it to the
     * {@link DataRowCollection} object.
     *
     * @param args The data to be added
     */
    public void add(Object... args) throws ConstraintException, InvalidConstraintException {
        // The number of values must equal the column count exactly, otherwise nothing is created.
        if (args.length != table.getColumnsCount()) {
            throw new IndexOutOfBoundsException(
                "Table '" + table.getTableName() + "': values length (" + args.length
                    + ") should be equal to the DataTable columns count(" + table.getColumnsCount() + ")!");
        }

        // The row is filled cell by cell before it is added, so a change event fires for each
        // value while the row is still unattached.
        DataRow dr = new DataRow(table);
        int i = 0;
        for (Object arg : args) {
            dr.set(i++, arg);
        }
        RowManager.addRow(table, rows, dr);

    }

    /**
     * Retrieves the row at the specified index.
     *
     * @param index The zero-based index of the
     *              {@link DataRow} to retrieve.
     * @return The {@link DataRow} object at the specified index.
     */
    public DataRow get(int index) {
        // A bad index throws IndexOutOfBoundsException, as ArrayList does.
        return rows.get(index);
    }

    /**
     * Gets the number of elements actually contained in the
     * {@link DataRowCollection}.
     *
     * @return The number of {@link DataRow} objects in the
     * {@link DataRowCollection}.
     */
    public int getCount() {
        return rows.size();
    }

    @Override
    public Iterator<DataRow> iterator() {
        // Iterates the live list. Adding or removing rows during iteration makes the iterator
        // throw ConcurrentModificationException.
        return rows.iterator();
    }

    /**
     * Clears all rows from the data table. This method essentially leaves the
     * collection empty.
     */
    public void clear() {
        // Empties the list directly without going through RowManager. No row state is changed
        // here.
        rows.clear();
    }

    /**
     * Inserts a row into the collection at the specified index.
     *
     * @param dr    The {@link DataRow} object to insert.
     * @param index The index at which to add the
     *              {@link DataRow} object.
     */
    public void insertAt(DataRow dr, int index) throws ConstraintException, InvalidConstraintException {
        RowManager.insertRow(table, rows, dr, index);
    }

    /**
     * Removes the {@link DataRow} object at the specified index from the collection.
     *
     * @param index The index of the {@link DataRow} object to remove.
     */
    public void removeAt(int index) {
        RowManager.removeRowAt(table, rows, index);
    }

    /**
     * Gets a row based on a primary key value.
     *
     * @param key The value of the primary key to find.
     * @return A {@link DataRow} object.
     */
    public DataRow find(String key) {
        // The single value is wrapped in an array, so the table needs a one-column primary key.
        return find(new Object[]{key});
    }

    /**
     * Gets a row based on primary key values.
     *
     * @param keys The values of the primary keys to find.
     * @return A {@link DataRow} object.
     */
    public DataRow find(Object[] keys) {
        // The number of values must match the number of primary key columns.
        if (table.getPrimaryKey() == null || table.getPrimaryKey().length != keys.length) {
            throw new IllegalArgumentException("Expecting " + table.getPrimaryKey().length
                    + " value(s) for the key being indexed, "
                    + "but received " + keys.length + " value(s).");
        }
        return RowManager.findRow(table, keys);
    }

    /**
     * Gets a row based on primary key values.
     *
     * @param keys The values of the primary keys to find.
     * @return A {@link DataRow} object. Returns null if no keys are given.
     */
    public DataRow get(Object[] keys) {
        // A null or empty key array gives null without any lookup.
        if ((keys == null) || (keys.length == 0)) {
            return null;
        }
        return RowManager.getRowByKeys(table, keys);
    }
}
