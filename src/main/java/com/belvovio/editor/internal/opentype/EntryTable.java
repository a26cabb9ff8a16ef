/*
 * Reads a list of tagged sub-tables: a 16-bit count, then a 4-character ASCII tag and a 16-bit
 * offset per record. Each OffsetTable is loaded at this table's offset plus the record's offset,
 * for example 100 + 32 = 132. All records are read before any sub-table, and getEntry returns the
 * sub-tables in record order.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EntryTable extends OpenTypeTable {
    private List<OffsetTable> entries;

    public final OffsetTable getEntry(int index) {
        return this.entries.get_Item(index);
    }


    public EntryTable(long offset) {
        super(offset);
        entries = new List<OffsetTable>();
    }

    @Override
    public void load(FontDataReader reader) {
        reader.seek(this.offset & 0xffffffffL);
        int count = reader.readUInt16();
        List<EntryRecord> tables = new List<EntryRecord>(((int) count) & 0xffff);
        for (int i = 0; i < (((int) count) & 0xffff); i++) {
            EntryRecord record = new EntryRecord();
            record.name = reader.readAscii(4);
            record.offset = reader.readUInt16();
            tables.addItem(record);
        }

        this.entries.setCapacity(((int) count) & 0xffff);
        for (int i = 0; i < (((int) count) & 0xffff); i++) {
            this.entries.addItem(OpenTypeTable.readTable(new OffsetTable(((this.offset & 0xffffffffL) + (((int) (((EntryRecord) tables.get_Item(i)).offset)) & 0xffff)) & 0xffffffffL, ((EntryRecord) tables.get_Item(i)).name), reader));
        }

    }

    /**
     * Temporary holder for one record between the two passes of load.
     */
    private static class EntryRecord {
        public String name;

        public int offset;


        public EntryRecord() {
            this.name = StringHelper.EMPTY;
            this.offset = 0;
        }
    }
}
