package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.bundled.core.engine.internal.binaryio.BinaryStreamReader;
import com.belvovio.editor.internal.binary.records.StreamDecoderA;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.BorderRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ItemHandler extends RecordParser {
    /**
     * @param records The parent records to fill.
     * @param stream  The stream to read from.
     */
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        BorderRecord borderRecord = new BorderRecord(records[0]);
        BinaryStreamReader reader = new BinaryStreamReader(stream);
        borderRecord.setBorderStyle(StreamDecoderA.decode(reader).getValue());
        records[0] = borderRecord;
        return true;
    }
}
