/*
 * Groups a header object, an index, a label, an offset, a length and a table of longs in one
 * mutable holder. Each getter and setter reads or writes one field without checks.
 */
package com.belvovio.editor.internal.c.a.i.internal.cK;

public class F {
    private com.belvovio.editor.internal.c.a.i.internal.cL.a header;
    private int index;
    private String label;

    private long offset;
    private long length;
    /**
     * Starts as four zeros. setTable keeps the given array itself, of any length, so getTable
     * returns whatever the caller stored.
     */
    private long[] table = new long[4];

    public com.belvovio.editor.internal.c.a.i.internal.cL.a getHeader() {
        return header;
    }
    public void setHeader(com.belvovio.editor.internal.c.a.i.internal.cL.a header) {
        this.header = header;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public long getOffset() {
        return offset;
    }
    public void setOffset(long offset) {
        this.offset = offset;
    }
    public long getLength() {
        return length;
    }
    public void setLength(long length) {
        this.length = length;
    }
    public long[] getTable() {
        return table;
    }
    public void setTable(long[] table) {
        this.table = table;
    }
}
