/*
 * Holds two separate int values as a BaseRecord, both defaulting to 0 until set.
 */
package com.belvovio.editor.internal.layout.model;

public class Pair extends BaseRecord {

    private int first;

    private int second;

    public final int getFirst() {
        return this.first;
    }

    public final void setFirst(int value) {
        this.first = value;
    }

    public final int getSecond() {
        return this.second;
    }

    public final void setSecond(int value) {
        this.second = value;
    }
}
