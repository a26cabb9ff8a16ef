/*
 * Packs vector path records into a flat byte array and splits such an array back into records.
 * Every record occupies exactly RECORD_SIZE bytes, starting at its index times RECORD_SIZE.
 */
package com.belvovio.editor.internal.c.a.i.internal.vectorpathrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecordFactory;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class VectorPathRecordCodec {

    private static final int RECORD_SIZE = 26;

    private VectorPathRecordCodec() {
    }

    public static byte[] toBytes(List<VectorPathRecord> records) {
        if (records == null) {
            throw new ArgumentNullException("records");
        }

        // For example, three records need 78 bytes, and the third one starts at offset 52.
        byte[] bytes = new byte[records.size() * RECORD_SIZE];
        for (int i = 0; i < records.size(); i++) {
            writeRecord(records.get_Item(i), bytes, i * RECORD_SIZE);
        }

        return bytes;
    }

    public static List<VectorPathRecord> fromBytes(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        List<VectorPathRecord> records = new List<VectorPathRecord>();
        // Integer division drops a trailing remainder, so 60 bytes give 2 records and the last 8
        // bytes are ignored.
        int recordCount = bytes.length / RECORD_SIZE;
        for (int i = 0; i < recordCount; i++) {
            records.addItem(readRecord(bytes, i * RECORD_SIZE));
        }

        return records;
    }

    private static void writeRecord(VectorPathRecord record, byte[] bytes, int offset) {
        // Only the first RECORD_SIZE bytes of each record's own encoding are copied, so that
        // encoding must be at least that long.
        System.arraycopy(record.toBytes(), 0, bytes, offset, RECORD_SIZE);
    }

    private static VectorPathRecord readRecord(byte[] bytes, int offset) {
        VectorPathRecordFactory factory = new VectorPathRecordFactory();
        byte[] recordBytes = new byte[RECORD_SIZE];
        System.arraycopy(bytes, offset, recordBytes, 0, RECORD_SIZE);
        return factory.producePathRecord(recordBytes);
    }
}
