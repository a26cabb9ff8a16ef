/*
 * Converts between lists of path records and a flat byte array of fixed 26-byte slots, with record
 * i at offset i times 26.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathresources;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecordFactory;

public final class RecordCodec {
    private static final int RECORD_SIZE = 26;


    private RecordCodec() {
    }

    public static byte[] toBytes(ObjectList<PathRecord> records) {
        if (records == null)
            throw new ArgumentNullException("records");

        // Example: 3 records give a 78-byte array, and an empty list gives an empty array.
        byte[] res = new byte[records.size() * RECORD_SIZE];
        for (int i = 0; i < records.size(); i++) {
            copyRecord(records.get_Item(i), res, i * RECORD_SIZE);
        }

        return res;
    }

    public static ObjectList<PathRecord> fromBytes(byte[] bytes) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");

        ObjectList<PathRecord> records = new ObjectList<PathRecord>();
        // Trailing bytes that do not fill a whole slot are dropped: 60 bytes yield 2 records and
        // ignore 8. An empty array gives an empty list.
        for (int i = 0; i < bytes.length / RECORD_SIZE; i++) {
            records.addItem(readRecord(bytes, i * RECORD_SIZE));
        }
        return records;
    }

    private static void copyRecord(PathRecord record, byte[] dest, int index) {
        byte[] raw = record.toBytes();
        // Only the first RECORD_SIZE bytes of the record's own encoding are copied; arraycopy
        // throws if that encoding is shorter.
        System.arraycopy(raw, 0, dest, index, RECORD_SIZE);
    }

    private static PathRecord readRecord(byte[] src, int index) {
        // A new factory is made for each record, and create receives a private copy of the slot,
        // not the shared source array.
        PathRecordFactory factory = new PathRecordFactory();
        byte[] raw = new byte[RECORD_SIZE];
        System.arraycopy(src, index, raw, 0, RECORD_SIZE);
        return factory.create(raw);
    }
}
