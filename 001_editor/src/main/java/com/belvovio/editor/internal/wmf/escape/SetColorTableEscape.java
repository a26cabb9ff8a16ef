package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.c.a.s.internal.escaperecords.WmfSetColorTableEscape;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.records.MetaRecord;

public class SetColorTableEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(MetaRecord[] record, BinaryReader2 reader)
    {
        WmfSetColorTableEscape colorTableRecord = new WmfSetColorTableEscape(record[0]);

        // Reads the whole payload as raw bytes; its length is the unsigned ByteCount, so 0 yields
        // an empty array.
        colorTableRecord.setData(reader.readBytes((colorTableRecord.getByteCount() & 0xFFFF)));
        record[0] = colorTableRecord;

        return true;
    }
}
