package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.IndentRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SequenceHandler extends RecordParser {
    /**
     * @param records The parent records to fill.
     * @param stream  The stream to read from.
     */
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        records[0] = new IndentRecord(records[0]);
        return true;
    }
}
