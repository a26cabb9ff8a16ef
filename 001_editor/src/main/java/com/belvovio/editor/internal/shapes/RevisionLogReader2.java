/*
 * Reads revision-log records from a BinaryReader2 into a RevisionLogCollection. Each record starts
 * with a compressed type code. A header record can end reading or install a fresh idGenerator
 * collection. Body records are parsed into CachedValue entries and added to that collection,
 * skippable records are jumped over by their length, and an end record stops the loop.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class RevisionLogReader2
{
    private RevisionLogCollection revisionLogs;

    RevisionLogReader2(RevisionLogCollection revisionLogs) {
        this.revisionLogs = revisionLogs;
    }

    private BinaryReader2 reader;
    private int recordSize;
    private byte[] data;
    private int recordType;

    void read(BinaryReader2 reader) throws Exception {
        this.reader = reader;

        // Exits only on type 0x193, or on a header whose first 16-bit value is zero. Any unlisted
        // type reads the next code without consuming a body.
        for (;;) {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
                case 0x18F:
                    this.data = this.reader.readLengthPrefixedBytes();
                    if (ByteConverter2.toInt16(this.data, 0) == 0)
                        return;
                    // Replaces any earlier collection. A 0x190 record must come after this header,
                    // because readRecord adds to idGenerator.
                    this.revisionLogs.idGenerator = new ItemCollection4();
                    break;
                case 0x190:
                    this.readRecord();
                    break;
                case 0x191:
                    // Skip the record body.
                    this.recordSize = this.reader.readVarInt();
                    this.reader.skip(this.recordSize);
                    break;
                case 0x193:
                    return;
            }
        }
    }

    private void readRecord() throws Exception {
        this.data = this.reader.readLengthPrefixedBytes();

        CachedValue record = new CachedValue();
        this.revisionLogs.idGenerator.add(record);

        int offset = 0;
        // Layout: a 4-byte count at 0, 16 bytes at 4, an 8-byte timestamp at 20, then a Unicode
        // string at 28.
        record.count = ByteConverter2.toInt32(this.data, offset);
        offset += 4;

        record.data = new byte[16];
        System.arraycopy(this.data, offset, record.data, 0, 16);
        offset += 16;

        record.timestamp = RevisionReader.readDateTime(this.data, offset);
        offset += 8;

        record.label = BinaryRecordIO.readUnicodeString(this.data, offset);
    }
}
