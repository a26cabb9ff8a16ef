package com.belvovio.editor.internal.c.a.w.net.System.Data;

/**
 * A forward-only reader of records: read moves to the next record, the fields of which are read
 * by position.
 */
public interface IDataReader {
    /**
     * Moves to the next record; false when none is left.
     */
    boolean read();

    int getFieldCount();

    String getName(int index);

    Object get(int index);
}
