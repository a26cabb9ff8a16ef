/*
 * Parses revision records from a RecordReader2 into a RevisionLogCollection. read loops over
 * record types, fills collection-wide settings from a header record and appends one RevisionLog
 * per log record until the end record. The current reader, record type and payload bytes live in
 * fields shared by the private readers, so those readers must only be called from within read.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

class RevisionReader {

    RevisionReader(RevisionLogCollection logs) {
        this.logs = logs;
    }

    void read(RecordReader2 input) throws Exception {
        this.input = input;
        while (true) {
            recordType = input.readCompressedInt();
            // Record types other than 398, 411 and 403 match no case, and the loop reads the next
            // type; only 403 ends it.
            switch (recordType) {
                case 398:
                    readHeader();
                    break;
                case 411:
                    readRevisionLog();
                    break;
                case 403:
                    return;
            }
        }
    }

    private void readHeader() throws Exception {
        data = this.input.readLengthPrefixedBytes();

        // Bit value 2 of the first byte sets hasAuthor. The fixed offsets that follow are 2 and 18
        // for the GUIDs, 34 for the min id, 38 for the max id, 42 for the flag byte and 44 for the
        // options.
        if ((data[0] & 0xFF & 2) != 0) {
            logs.hasAuthor = true;
        }

        int pos = 2;
        logs.guidBytes = new byte[16];
        System.arraycopy(data, pos, logs.guidBytes, 0, 16);
        pos += 16;
        logs.userGuidBytes = new byte[16];
        System.arraycopy(data, pos, logs.userGuidBytes, 0, 16);
        pos += 16;

        logs.minRevisionId = ByteConverter2.readInt32(data, pos);
        pos += 4;
        logs.maxRevisionId = ByteConverter2.readInt32(data, pos);

        pos += 4;
        // trackFormats is true when bit 0 of the flag byte is clear, while keepHistory follows bit
        // 1 directly.
        logs.trackFormats = ((data[pos] & 0xFF) & 1) == 0;
        logs.keepHistory = ((data[pos] & 0xFF) & 2) != 0;

        pos += 2;
        logs.revisionOptions = ByteConverter2.readInt16(data, pos);
    }

    /**
     * Reads 7 bytes: a 16-bit year, then one unsigned byte each for month, day, hour, minute and
     * second; readRevisionLog still advances 8 past it.
     */
    static DateTime readDateTime(byte[] data, int pos) {
        short year = ByteConverter2.readInt16(data, pos);
        int month = data[pos + 2] & 0xFF;
        int day = data[pos + 3] & 0xFF;
        int hour = data[pos + 4] & 0xFF;
        int minute = data[pos + 5] & 0xFF;
        int second = data[pos + 6] & 0xFF;
        return new DateTime(year, month, day, hour, minute, second);
    }

    private void readRevisionLog() throws Exception {
        RevisionLog revLog = new RevisionLog(logs);
        // The log is added to the collection before its payload is parsed, so a failure below
        // leaves a partly filled log in the collection.
        logs.add2(revLog);
        RevisionHeader header = new RevisionHeader();
        revLog.header = header;

        data = this.input.readLengthPrefixedBytes();
        int pos = 14;

        header.guidBytes = new byte[16];
        System.arraycopy(data, pos, header.guidBytes, 0, 16);
        pos += 16;

        header.savedTime = readDateTime(data, pos);
        pos += 8;

        header.sheetCount = ByteConverter2.readInt16(data, pos);
        pos += 2;
        header.sequence = ByteConverter2.readInt32(data, pos);

        pos += 4;
        header.revisionId = ByteConverter2.readInt32(data, pos);
        pos += 4;

        header.userName = BinaryRecordIO.readUnicodeString(data, pos);
        // Each string takes a 4-byte prefix plus two bytes per character, e.g. "Ann" advances pos
        // by 4 + 6 = 10.
        pos += 4 + (header.userName == null ? 0 : header.userName.length() * 2);

        header.machineName = BinaryRecordIO.readUnicodeString(data, pos);
        pos += 4 + (header.machineName == null ? 0 : header.machineName.length() * 2);

        int count = ByteConverter2.readInt32(data, pos);
        pos += 4;
        if (count > 0) {
            checkCount(data, pos, count, 2);
            header.sheetIds = new int[count];
            for (int i = 0; i < count; i++) {
                header.sheetIds[i] = ByteConverter2.readChar(data, pos) & 0xFFFF;
                pos += 2;
            }
        }

        count = ByteConverter2.readInt32(data, pos);
        pos += 4;
        if (count > 0) {
            checkCount(data, pos, count, 4);
            header.sheetPositions = new int[count];
            for (int i = 0; i < count; i++) {
                header.sheetPositions[i] = ByteConverter2.readInt32(data, pos);
                pos += 4;
            }
        }
    }

    private static void checkCount(byte[] data, int pos, int count, int itemSize) {
        // Dividing the remaining bytes avoids overflowing count * itemSize. With 10 bytes left and
        // an itemSize of 4, at most 2 items fit, so a count of 3 throws.
        if (count > (data.length - pos) / itemSize) {
            throw new IndexOutOfBoundsException("Item count " + count + " exceeds record length");
        }
    }

    private RevisionLogCollection logs;
    private RecordReader2 input;
    private int recordType;
    private byte[] data;

}
