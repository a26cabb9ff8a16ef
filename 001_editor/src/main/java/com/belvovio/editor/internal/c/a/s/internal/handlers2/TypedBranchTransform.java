/*
 * Reads one pivot value into a PivotedRecord built from the incoming record, and stores the header
 * in slot zero of the caller's array. A bounds reader is used when isPivoted holds, and a single
 * color reader otherwise.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PivotedRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public class TypedBranchTransform extends RecordParser {
    @Override
    public boolean parse(PropertyRecord[] records, SeekableStream stream) {
        PivotedRecord header = new PivotedRecord(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);

        // Nothing is read from the stream before this test, so the choice rests only on the
        // incoming record.
        if (header.isPivoted())
            header.setPivot(com.belvovio.editor.internal.emfplus.read.ColorTableReader.readBounds(reader));
        else
            header.setPivot(com.belvovio.editor.internal.emfplus.read.ColorReader.readColor(reader));

        records[0] = header;
        return true;
    }
}
