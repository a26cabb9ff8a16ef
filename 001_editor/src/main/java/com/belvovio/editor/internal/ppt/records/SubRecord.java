/*
 * IndexedRecord that takes its RecordContext from the caller and then sets record type 0xFF9.
 */
package com.belvovio.editor.internal.ppt.records;

public class SubRecord extends IndexedRecord {
    public SubRecord(RecordContext type) {
        super(type);
        getHeader().setRecordType(0xFF9);
    }
}
