/*
 * Indexed record sharing a record context, with header type 4056.
 */
package com.belvovio.editor.internal.ppt.records;

public class Record4056 extends IndexedRecord {
    public Record4056(RecordContext context) {
        super(context);
        this.getHeader().setRecordType(4056);
    }
}
