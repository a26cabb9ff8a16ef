/*
 * Row source over a DataTable, named after the table. The base class's index walks the rows.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRow;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataTable;

final class DataTableReader extends AbstractRowSource {
    private DataTable table;

    DataTableReader(DataTable table) {
        super(table.getTableName());
        this.table = table;
    }

    @Override
    protected final boolean isAtEnd() {
        // With zero rows this is true at once. With three rows it becomes true when the index
        // reaches 3.
        return (getIndex() >= table.getRows().getCount());
    }

    @Override
    protected final DataRow getCurrentRow() {
        return table.getRows().get(getIndex());
    }
}
