/*
 * Holds two plain int values, first and second, with no checks or relation between them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

public final class PairRecord2 extends DataRecord {
    private int first;
    private int second;

    public int getFirst() {
        return this.first;
    }

    public void setFirst(int value) {
        this.first = value;
    }

    public int getSecond() {
        return this.second;
    }

    public void setSecond(int value) {
        this.second = value;
    }
}
