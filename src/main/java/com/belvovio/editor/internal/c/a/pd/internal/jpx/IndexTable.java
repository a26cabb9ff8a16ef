package com.belvovio.editor.internal.c.a.pd.internal.jpx;

/**
 * index starts at 0, and the arrays stay null until set.
 */
class IndexTable {
    private int index;
    private int[] values;
    private int[] deltas;
    private int[] offsets;

    // Constructor
    public IndexTable() {
        this.setIndex(0);
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * @return the values
     */
    public int[] getValues() {
        // The accessors hand out and store the array references themselves. Changes made through a
        // returned array show up in this table.
        return values;
    }

    /**
     * @param values the values to set
     */
    public void setValues(int[] values) {
        this.values = values;
    }

    /**
     * @return the deltas
     */
    public int[] getDeltas() {
        return deltas;
    }

    /**
     * @param deltas the deltas to set
     */
    public void setDeltas(int[] deltas) {
        this.deltas = deltas;
    }

    /**
     * @return the offsets
     */
    public int[] getOffsets() {
        return offsets;
    }

    /**
     * @param offsets the offsets to set
     */
    public void setOffsets(int[] offsets) {
        this.offsets = offsets;
    }
}
