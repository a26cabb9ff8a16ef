package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * List of records, each located through an offset list stored at the start of this table.
 */
class RecordListTable2 extends LookupSubtable {
    private List<IndexedValueTable> records = new List<IndexedValueTable>();

    /**
     * Initializes a new instance of the list table.
     *
     * @param offset Offset of table.
     * @param length Length of table.
     */
    RecordListTable2(long offset, long length) {
        super(offset, length);
    }

    /**
     * Gets the number of records in this list.
     */
    public int getCount() {
        return records.size();
    }

    /**
     * Gets the record at the provided index.
     *
     * @param index The index of the record.
     */
    public IndexedValueTable getRecord(int index) {
        // Index must be between 0 and getCount() minus 1.
        return records.get_Item(index);
    }

    /**
     * Gets all records.
     */
    public IndexedValueTable[] getRecords() {
        return records.toArray(new IndexedValueTable[0]);
    }

    /**
     * Read list from file.
     *
     * @param reader Reader connected to TrueType file
     */
    @Override
    void read(BigEndianReader reader) {
        reader.setPosition(TypeHelper.toLong(Long.valueOf(offset), 10));
        // Offsets are read from the start of this table before any record is read.
        List offsets = readIntList(reader);
        for (int i = 0; i < offsets.size(); i++) {
            // Each record gets this table's offset plus its own listed offset, and records keep
            // list order.
            records.addItem(readTable(new IndexedValueTable(TypeHelper.toLong(Long.valueOf(offset), 10),
                    TypeHelper.toLong(offsets.get_Item(i), 8)), reader));
        }
    }
}
