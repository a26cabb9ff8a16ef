/*
 * Holds an index, a count and a stride as plain ints, with no check that they stay non-negative or
 * fit any array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

public final class IndexTriple extends DataRecord {
    private int index;
    private int count;
    private int stride;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public int getStride() {
        return this.stride;
    }

    public void setStride(int value) {
        this.stride = value;
    }
}
