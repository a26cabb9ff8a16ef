package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.bundled.library.graphics.internal.binary.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.IdRecord;
import com.belvovio.editor.internal.binary.records.PrimitiveReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.e.system.io.Stream;

public class ChunkBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        IdRecord record = (IdRecord) (new IdRecord(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        record.setId(PrimitiveReader.readInt(reader));
        records[0] = record;
        return true;
    }
}
