/*
 * Reads a signed 16-bit code into a GlyphRecord, then reads a member array through ArrayReader,
 * passing it the code masked to a long. The array read therefore depends on the value read just
 * before it. The method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.GlyphRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSelectObjectRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        GlyphRecord fontRecord = new GlyphRecord(newRecord[0]);

        final BinaryReader2 reader = new BinaryReader2(oldStream);
        fontRecord.setCode(reader.readInt16());

        // The code must be set before this call, because the array read takes its argument from
        // getCode.
        fontRecord.setGlyphs(ArrayReader.readMemberArray(fontRecord.getCode() & 0xffffffffL, reader));

        newRecord[0] = fontRecord;
        return true;
    }
}
