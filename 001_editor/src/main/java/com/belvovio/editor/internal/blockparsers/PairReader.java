package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.bundled.core.engine.internal.binaryio.BinaryStreamReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.SizeRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PairReader extends RecordParser {
    /**
     * @param records The parent records to fill.
     * @param stream  The stream to read from.
     */
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        SizeRecord sizeRecord = new SizeRecord(records[0]);
        BinaryStreamReader reader = new BinaryStreamReader(stream);
        sizeRecord.setWidth(reader.readNumber());
        sizeRecord.setHeight(reader.readNumber());
        records[0] = sizeRecord;
        return true;
    }
}
