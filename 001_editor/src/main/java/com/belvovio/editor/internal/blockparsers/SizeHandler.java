/*
 * Replaces the parent record with an index record whose index is one 32-bit integer read from the
 * stream. The new record goes back into the first array slot, where the caller picks it up.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.IndexRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SizeHandler extends RecordParser {
    /**
     * @param records The parent records to fill.
     * @param stream  The stream to read from.
     */
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        IndexRecord indexRecord = new IndexRecord(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // Reads exactly four bytes, leaving the stream just past this record's value.
        indexRecord.setIndex(reader.readInt32());
        records[0] = indexRecord;
        return true;
    }
}
