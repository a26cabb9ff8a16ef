/*
 * Consumes no fields: it moves the stream by the record's offset and leaves records[0] as it was.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class SeekBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream streamReader) {
        // origin 1: relative to the current position
        streamReader.seek(records[0].getOffset(), 1);
        // No new record is produced, yet the parser still reports success.
        return true;
    }

}
