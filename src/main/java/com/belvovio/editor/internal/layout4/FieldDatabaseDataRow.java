/*
 * Holds one database row as strings; createFrom copies a DataRow's cells, in item-array order,
 * into that array.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.net.System.Data.DBNull;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRow;

public class FieldDatabaseDataRow {

    private String[] values;

    public FieldDatabaseDataRow(String... values) {
        this.values = values;
    }

    public String[] getValues() {
        return values;
    }

    public static FieldDatabaseDataRow createFrom(DataRow dataRow) {
        String[] result = new String[dataRow.getItemArray().length];
        for (int i = 0; i < dataRow.getItemArray().length; i++) {
            Object item = dataRow.getItemArray()[i];
            // Null and DBNull cells become empty strings, and any other cell uses its toString, so
            // 5 becomes "5".
            result[i] = item != null && item != DBNull.Value ? item.toString() : "";
        }
        return new FieldDatabaseDataRow(result);
    }
}
