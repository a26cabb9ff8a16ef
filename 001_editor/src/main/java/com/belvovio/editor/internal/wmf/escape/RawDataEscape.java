package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.c.a.s.internal.escaperecords.WmfRawDataEscape;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.records.MetaRecord;

public class RawDataEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(MetaRecord[] record, BinaryReader2 reader)
    {
        WmfRawDataEscape rawDataRecord = new WmfRawDataEscape(record[0]);

        // Reads exactly ByteCount bytes, taken as unsigned; zero yields an empty array.
        rawDataRecord.setData(reader.readBytes((rawDataRecord.getByteCount() & 0xFFFF)));
        record[0] = rawDataRecord;

        return true;
    }
}
