/*
 * Loads one indexed record: two 16-bit fields after the record offset, an optional value-record
 * table sized by the second field, and a coverage table whose format is the first field.
 */
package com.belvovio.editor.internal.opentype;

public class TtfTableRecord extends IndexedRecord {
    private CoverageTable2 loca;
    private int tableCount;
    private ValueRecordTable cvt;

    public TtfTableRecord(long offset, int length) {
        super(offset, length);
    }

    public final CoverageTable2 getLoca() {
        return this.loca;
    }

    public final ValueRecordTable getCvt() {
        return this.cvt;
    }

    public final int getTableCount() {
        return this.tableCount;
    }

    @Override
    public void load(FontDataReader reader) {
        // Seeks to offset + 2 only when the reader is positioned elsewhere; the format and the
        // count are then read in that order.
        if (reader.getPosition() != ((offset & 4294967295L) + 2L & 4294967295L)) {
            reader.seek((offset & 4294967295L) + 2L & 4294967295L);
        }
        int locaFormat;

        locaFormat = reader.readUInt16() & 65535;

        this.tableCount = reader.readUInt16();
        // A count of 0 leaves cvt null; otherwise its table starts at the reader's current
        // position, right after the two fields.
        this.cvt = (getTableCount() & 65535) == 0 ? null : readTable(
                new ValueRecordTable(getTableCount(), reader.getPosition(), offset & 4294967295L, false), reader);
        this.loca = readTable(new CoverageTable2(offset & 4294967295L, locaFormat), reader);
    }
}
