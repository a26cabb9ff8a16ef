/*
 * Holds a RecordList of OperationReader entries, which readTagOffsets reads. getRecords returns
 * null until that call has run.
 */
package com.belvovio.editor.internal.opentype;

public class ListRecordTable extends TtfTableBase {
    private RecordList<OperationReader> records;

    public ListRecordTable(FontTableNode info, long offset, long length, long checksum) {
        super(info, offset, length, checksum);
    }

    public final RecordList<OperationReader> getRecords() {
        return this.records;
    }

    @Override
    public void readTagOffsets(int scriptTable, FontDataReader reader) {
        // The start is the block length plus scriptTable as unsigned 16-bit, kept to 32 bits. For
        // example, length 100 and scriptTable 0x0010 give position 116.
        this.records = OpenTypeTable.readTable(new RecordList(OperationReader.class, (getLength() & 4294967295L) + (((long) scriptTable) & 65535) & 4294967295L), reader);
    }
}
