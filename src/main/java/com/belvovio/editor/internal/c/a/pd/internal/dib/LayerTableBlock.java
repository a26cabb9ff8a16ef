package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A data block holding a layer table: its header (versions, flags, rows, columns, depth, bounds
 * and record groups).
 */
public class LayerTableBlock extends DataBlock {
    private TableHeader header = new TableHeader();

    public TableHeader getHeader() {
        return header;
    }

    public void setHeader(TableHeader value) {
        header = value;
    }
}
