package com.belvovio.editor.internal.opentype;

public class SingleRecordTable extends TtfTableBase {
    private RecordList<LookupSubtableReader> records;

    public SingleRecordTable(FontTableNode info, long offset, long length, long checksum) {
        super(info, offset, length, checksum);
    }

    public final RecordList<LookupSubtableReader> getRecords() {
        return this.records;
    }

    @Override
    public void readTagOffsets(int scriptTable, FontDataReader reader) {
        // Offset is taken as unsigned 32-bit and scriptTable as unsigned 16-bit, and the sum wraps
        // to 32 bits. For example, offset 256 with scriptTable -1 gives 65791.
        this.records = OpenTypeTable.readTable(new RecordList(LookupSubtableReader.class, (getLength() & 4294967295L) + (((long) scriptTable) & 65535) & 4294967295L), reader);
    }
}
