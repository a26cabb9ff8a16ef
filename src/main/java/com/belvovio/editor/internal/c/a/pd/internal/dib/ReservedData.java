package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The record holding reserved data; it is read and written as a {@link ReservedBlock}.
 */
public class ReservedData extends ReservedBlock {
    private int value;

    /**
     * The object index the record carries (META_DELETEOBJECT, type 496): wmfrecords.ReservedRecord
     * reads it and releases that id.
     */
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
