/*
 * Reads a single integer identifier from the stream through PrimitiveReader and hands back an
 * IdRecord that wraps the original records[0] with that id set.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.IdRecord;
import com.belvovio.editor.internal.binary.records.PrimitiveReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ChunkBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        IdRecord record = (IdRecord) (new IdRecord(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        record.setId(PrimitiveReader.readInt(reader));
        // The result reaches the caller only through records[0]; returning true signals success
        // whatever the input.
        records[0] = record;
        return true;
    }
}
