/*
 * Parses a record list from its offset: a uint16 count, then that many pairs of uint16 values. For
 * each pair it reads an AnchorTable at this table's offset plus the pair's second value, and
 * stores it with the pair's first value as a RecordListEntry. read appends to items, so calling it
 * twice on one instance duplicates every entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class RecordListTable extends LookupSubtable {

    RecordListTable(long offset) {
        super(offset);
    }

    private List<RecordListEntry> items = new List<RecordListEntry>();

    public int getCount() {
        return items.size();
    }

    public RecordListEntry getItem(int index) {
        return items.get_Item(index);
    }

    @Override
    void read(BigEndianReader reader) {
        reader.setPosition(TypeHelper.castToUInt32(offset, 10));
        int count = reader.readUInt16();
        List<Range> ranges = new List<Range>();

        // All pairs are collected before any anchor is read, so reads of the anchors at their own
        // offsets cannot interleave with the pair list.
        for (int i = 0; i < TypeHelper.castToUInt16(count, 8); i++) {
            int curr = reader.readUInt16();
            int endif = reader.readUInt16();
            ranges.addItem(new Range(curr, endif));
        }


        for (int i = 0; i < ranges.size(); i++) {
            // For example, with offset 100 and the pair (5, 12), an anchor is read at 112 and
            // stored under key 5.
            items.addItem(
                    new RecordListEntry(TypeHelper.castToInt32(ranges.get_Item(i).start, 8),
                            LookupSubtable.readTable(new AnchorTable
                                            (TypeHelper.castToUInt32(TypeHelper.castToInt64(offset, 10) + TypeHelper.castToInt64(ranges.get_Item(i).count, 8), 10)),
                                    reader)));

        }


    }

    /**
     * Despite its name, count holds the second value of each pair, which read uses as an offset
     * relative to the table.
     */
    private static class Range {
        public int start = 0;
        public int count = 0;


        public Range(int start, int count) {

            this.start = start;
            this.count = count;
        }
    }
}
