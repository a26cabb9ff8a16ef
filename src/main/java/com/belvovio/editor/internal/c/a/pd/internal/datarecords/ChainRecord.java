/*
 * Extends the base record with previous and next int fields, stored as given with no check that
 * they refer to anything.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

public final class ChainRecord extends BaseRecord {
    private int previous;
    private int next;

    public int getPrevious() {
        return this.previous;
    }

    public void setPrevious(int value) {
        this.previous = value;
    }

    public int getNext() {
        return this.next;
    }

    public void setNext(int value) {
        this.next = value;
    }
}
