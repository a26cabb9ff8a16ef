/*
 * Shared WOFF 1.0 parsing steps used by WoffReader: reading the header fields after the signature,
 * reading twenty-byte table records, checking those records against each other and the file
 * length, and loading one table's bytes. All reads go through the given BigEndianReader, and
 * readTable moves its position, so callers cannot rely on where the reader stands afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

abstract class WoffReaderBase {

    /**
     * Reads the fields in file order, a four-character tag followed by four 32-bit values, twenty
     * bytes in all.
     */
    protected TableRecord readTableRecord(BigEndianReader reader) {
        TableRecord record = new TableRecord();
        //Tag
        record.setTag(reader.readString(4));

        //Offset to the data, from beginning of the WOFF file
        record.setOffset(reader.readUInt32());

        //Length of (compressed) data
        record.setCompLength(reader.readUInt32());

        //Uncompressed size
        record.setOrigLength(reader.readUInt32());

        //Table checksum
        record.setOrigChecksum(reader.readUInt32());

        return record;
    }

    /**
     * Applies three checks to every record and throws WoffFormatException at the first failure.
     * The compressed length may not exceed the original, the data must end within the header's
     * length, and no two records' byte ranges may overlap. Each record is compared with all later
     * ones, so n records need n(n-1)/2 overlap tests.
     */
    protected void validateTables(TableRecord[] records, WoffHeader header) {
        for (int i = 0; i < TypeHelper.toUInt32(header.getNumTables(), 10); i++) {
            if (TypeHelper.toUInt32(records[i].getCompLength(), 10) > TypeHelper.toUInt32(records[i].getOrigLength(), 10)) {
                throw new WoffFormatException(
                        StringHelper.format(StringHelper.concat(new String[]{"Incorrect compressed length for woff table '{0}'.",
                                "Compressed length is greater than original length, what is incorrect"}),
                        new Object[]{records[i].getTag()}));
            }

            // An offset of 900 with a compLength of 200 ends at 1100, which fails when the header
            // length is 1000.
            if (TypeHelper.toUInt32(TypeHelper.toUInt32(records[i].getOffset(), 10) + TypeHelper.toUInt32(records[i].getCompLength(), 10), 10) >
                    TypeHelper.toUInt32(header.getLength(), 10)) {
                throw new WoffFormatException(
                        StringHelper.format(StringHelper.concat(new String[]{"Incorrect offset or compressed length for woff table '{0}'.",
                                "Table byte range extends beyond the end of the file"}),
                        new Object[]{records[i].getTag()}));
            }


            // Ranges end inclusively at offset + compLength - 1, so [100,149] overlaps a range
            // that starts at 149 but not one that starts at 150.
            for (int j = i + 1; j < TypeHelper.toUInt32(header.getNumTables(), 10); j++) {
                if (rangesOverlap(
                        records[i].getOffset(), TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(records[i].getOffset(), 10) + TypeHelper.toUInt32(records[i].getCompLength(), 10), 10) - 1L, 10),
                        records[j].getOffset(), TypeHelper.toUInt32(TypeHelper.toUInt32(TypeHelper.toUInt32(records[j].getOffset(), 10) + TypeHelper.toUInt32(records[j].getCompLength(), 10), 10) - 1L, 10))) {
                    throw new WoffFormatException(
                            StringHelper.format("Byte ranges for woff tables '{0}' and '{1}' are overlapped.",
                                    new Object[]{records[i].getTag(), records[j].getTag()}));
                }
            }
        }
    }

    /**
     * Seeks to the record's offset and reads the stored bytes. Equal compressed and original
     * lengths mean the bytes are stored as is, so they are copied directly; otherwise they are
     * decompressed. The checksum is copied from the record unchanged, while the length comes from
     * the bytes actually produced.
     */
    protected TrueTypeWriter.TableEntry readTable(BigEndianReader reader, TableRecord record) {
        TrueTypeWriter.TableEntry entry = new TrueTypeWriter.TableEntry();
        entry.tag = record.getTag();
        entry.checksum = record.getOrigChecksum();

        reader.setPosition(TypeHelper.toInt64(record.getOffset(), 10));
        if (TypeHelper.toUInt32(record.getCompLength(), 10) == TypeHelper.toUInt32(record.getOrigLength(), 10)) {
            entry.data = reader.readBytes(TypeHelper.toInt32(record.getOrigLength(), 10));
        } else {
            entry.data = decompress(reader.readBytes(TypeHelper.toInt32(record.getCompLength(), 10)));
        }
        entry.length = TypeHelper.toUInt32(entry.data.length, 9);

        return entry;
    }

    /**
     * Expects the signature to be consumed already and reads the remaining header fields in file
     * order, widening the 16-bit table count and version fields to long. reserved is only stored
     * here; WoffReader is what checks it.
     */
    protected void readHeader(BigEndianReader reader, WoffHeader header) {
        header.setFlavor(reader.readUInt32());
        header.setLength(reader.readUInt32());
        header.setNumTables(TypeHelper.toUInt32(reader.readUInt16(), 8));
        header.setReserved(reader.readUInt16());
        header.setTotalSfntSize(reader.readUInt32());

        header.setMajorVersion(TypeHelper.toUInt32(reader.readUInt16(), 8));
        header.setMinorVersion(TypeHelper.toUInt32(reader.readUInt16(), 8));

        header.setMetaOffset(reader.readUInt32());
        header.setMetaLength(reader.readUInt32());
        header.setMetaOrigLength(reader.readUInt32());

        header.setPrivOffset(reader.readUInt32());
        header.setPrivLength(reader.readUInt32());
    }

    /**
     * Two inclusive ranges overlap when each starts at or before the other's end, so ranges whose
     * ends touch count as overlapping.
     */
    protected boolean rangesOverlap(long startFirst, long endFirst, long startSecond, long endSecond) {
        return (TypeHelper.toUInt32(startFirst, 10) <= TypeHelper.toUInt32(endSecond, 10)) && (TypeHelper.toUInt32(startSecond, 10) <= TypeHelper.toUInt32(endFirst, 10));
    }

    /**
     * Delegates to WoffCodec.decompress; because the method is protected, subclasses may replace
     * it.
     */
    protected byte[] decompress(byte[] data) {
        return WoffCodec.decompress(data);
    }

    /**
     * Holds one table record; readTable compares compLength with origLength to tell stored tables
     * from compressed ones.
     */
    protected static class TableRecord {

        private String tag;
        private long offset;
        private long compLength;
        private long origLength;
        private long origChecksum;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public long getOffset() {
            return offset;
        }

        public void setOffset(long offset) {
            this.offset = offset;
        }

        public long getCompLength() {
            return compLength;
        }

        public void setCompLength(long compLength) {
            this.compLength = compLength;
        }

        public long getOrigLength() {
            return origLength;
        }

        public void setOrigLength(long origLength) {
            this.origLength = origLength;
        }

        public long getOrigChecksum() {
            return origChecksum;
        }

        public void setOrigChecksum(long origChecksum) {
            this.origChecksum = origChecksum;
        }
    }

}
