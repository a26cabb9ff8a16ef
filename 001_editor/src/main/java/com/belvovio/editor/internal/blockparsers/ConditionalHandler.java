/*
 * Turns the parent record into a margin record and reads one float from the stream as its amount,
 * but only when the record's offset is positive; the result replaces the first array slot.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.MarginRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ConditionalHandler extends RecordParser {
    /**
     * @param records The parent records to fill.
     * @param stream  The stream to read from.
     */
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        MarginRecord marginRecord = new MarginRecord(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // When the offset is zero or negative this guard skips the read, so the record consumes no
        // bytes from the stream.
        if (marginRecord.getOffset() > 0) {
            marginRecord.setAmount(reader.readFloat());
        }

        records[0] = marginRecord;
        return true;
    }
}
