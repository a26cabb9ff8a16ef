package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Table containing int list.
 */
public class IntListTable extends OpenTypeTable {
    /**
     * Gets the Values.
     */
    private List<Integer> values = new List<Integer>();

    public final List<Integer> getValues() {
        return values;
    }

    /**
     * @param offset  File offset.
     * @param length  Length of table data.
     */
    public IntListTable(long offset, long length) {
        super(offset, length);
    }

    /***********
     * Reads the list values from the specified reader.
     * @param reader File data reader.
     ***********/
    @Override
    public void load(FontDataReader reader) {
        reader.seek(offset & 0xFFFFFFFFL);
        this.values = readIntArray(reader);
    }
}
