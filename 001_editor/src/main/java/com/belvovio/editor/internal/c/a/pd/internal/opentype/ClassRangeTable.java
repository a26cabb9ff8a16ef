/*
 * Reads a list of ranges, each pairing a starting glyph value with a ClassDefTable found at an
 * offset relative to this table, and exposes them by index through getCount and getRange. read
 * first collects every (start, offset) record, then loads one class definition table per record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class ClassRangeTable extends OpenTypeTable {
    /**
     * Filled only by read; it stays empty until then.
     */
    private GenericList<ClassRange> ranges;

    ClassRangeTable(long startOffset) {
        super(startOffset);
        this.ranges = new GenericList<ClassRange>();
    }

    public int getCount() {
        return ranges.size();
    }

    public ClassRange getRange(int index) {
        return ranges.get_Item(index);
    }

    @Override
    void read(BinaryReader2 reader) {
        reader.seek(TypeHelper.toLong(offset, 10));
        // Layout at offset: a uint16 record count, followed by count pairs of uint16 values (start
        // glyph, then relative offset).
        int count = reader.readUnsignedShortValue();
        GenericList<RangeRecord> rangeRecords = new GenericList<RangeRecord>();
        for (int i = 0; i < TypeHelper.convertToInt(Integer.valueOf(count), 8); i++) {
            int startIndex = reader.readUnsignedShortValue();
            int offset = reader.readUnsignedShortValue();
            rangeRecords.addItem(new RangeRecord(startIndex, offset));
        }

        // Nested tables are loaded only after every record has been read, so the sequential reads
        // of the record list finish before any subtable is loaded. The first loop's local offset
        // is out of scope here, so offset is this table's field. For example, a table at 200 with
        // a record value of 30 loads a ClassDefTable at 230.
        for (int i = 0; i < rangeRecords.size(); i++) {
            ranges.addItem(new ClassRange(TypeHelper.toInt(rangeRecords.get_Item(i).startGlyph, 8),
                    loadTable(new ClassDefTable(TypeHelper.toLong(
                            Long.valueOf(
                                    TypeHelper.convertToLong(Long.valueOf(offset), 10)
                                    + TypeHelper.convertToLong(Integer.valueOf(rangeRecords.get_Item(i).coverageIndex), 8)
                            ), 10)), reader)));
        }

    }


    private static class RangeRecord {

        public int startGlyph = 0;
        public int coverageIndex = 0;

        public RangeRecord(int startGlyph, int coverageIndex) {
            this.startGlyph = startGlyph;
            this.coverageIndex = coverageIndex;
        }
    }
}
