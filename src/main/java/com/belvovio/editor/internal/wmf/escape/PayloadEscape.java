/*
 * Reads the full declared payload of an escape record, unparsed, into a StreamRecord in slot 0.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.StreamRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class PayloadEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        StreamRecord payloadRecord = new StreamRecord(record[0]);

        // The read length is the masked 16-bit byte count set by process, so it lies between 0 and
        // 65535.
        payloadRecord.setData(reader.readBytes((payloadRecord.getByteCount() & 0xFFFF)));
        record[0] = payloadRecord;

        return true;
    }
}
