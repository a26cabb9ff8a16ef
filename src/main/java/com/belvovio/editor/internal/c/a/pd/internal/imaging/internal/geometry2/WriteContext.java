package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2;

/**
 * State of one record-writing operation, shared by the record writer and the handler that writes
 * a record's payload. The handler sets status; the writer reads it after each record.
 */
public class WriteContext {
    /**
     * 0 writes the record, 1 reports an internal writer error, 2 skips the record (the writer
     * then resets it to 0).
     */
    public int status;
}
