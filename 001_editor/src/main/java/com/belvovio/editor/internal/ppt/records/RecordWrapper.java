/*
 * Sets record type 4090 on an IndexedRecord built from a RecordContext.
 */
package com.belvovio.editor.internal.ppt.records;

public class RecordWrapper extends IndexedRecord {
    public RecordWrapper(RecordContext context) {
        super(context);
        getHeader().setRecordType(4090);
    }
}
