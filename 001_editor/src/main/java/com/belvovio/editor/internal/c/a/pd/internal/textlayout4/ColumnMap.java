package com.belvovio.editor.internal.c.a.pd.internal.textlayout4;

import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary2;

/**
 * Keeps each table twice: byKey for lookup by key, and the base dictionary for access by position.
 */
public class ColumnMap extends SortedDictionary2<Double, LookupTable> {

    private ObjectDictionary<Double, LookupTable> byKey = new ObjectDictionary<Double, LookupTable>();

    /**
     * Empty Constructor
     *
     */
    ColumnMap() {
    }

    /**
     * Adds the run to the table stored under the given key, creating the table if needed
     *
     * @param rsb key
     * @param run run to add
     */
    public void add(double rsb, TextRun run) {
        // Both maps get the same table object on first use of a key; later runs under that key
        // share it.
        LookupTable table = byKey.getValue(Double.valueOf(rsb));
        if (table == null) {
            table = new LookupTable();
            byKey.addItem(Double.valueOf(rsb), table);
            super.addItem(Double.valueOf(rsb), table);
        }

        table.addItem(run);
    }

    /**
     * Gets the table stored under the given key
     *
     * @param rsb key
     * @return the table, or null
     */
    public LookupTable get(double rsb) {
        return byKey.getValue(Double.valueOf(rsb));
    }

    /**
     * The position follows the order of the base dictionary's values.
     */
    public LookupTable getAt(int index) {
        return (LookupTable) this.getValues().get_Item(index);
    }

}
