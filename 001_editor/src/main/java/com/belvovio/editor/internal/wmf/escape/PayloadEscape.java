package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.c.a.s.internal.escaperecords.WmfPayloadEscape;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.records.MetaRecord;

public class PayloadEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(MetaRecord[] record, BinaryReader2 reader)
    {
        WmfPayloadEscape payloadRecord = new WmfPayloadEscape(record[0]);

        // The payload length is the unsigned ByteCount; zero gives an empty array, and process has
        // already capped it.
        payloadRecord.setData(reader.readBytes((payloadRecord.getByteCount() & 0xFFFF)));
        record[0] = payloadRecord;

        return true;
    }
}
