package com.belvovio.editor.internal.c.a.w.net.System.Data;

/**
 * A row as seen through a {@link DataView}.
 */
public class DataRowView {
    private final DataRow row;

    DataRowView(DataRow row) {
        this.row = row;
    }

    public DataRow getRow() {
        return row;
    }
}
