package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.BufferRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

/**
 * Handler used for escape functions that have no registered handler; keeps the raw record data.
 */
public class DefaultEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        BufferRecord defaultRecord = new BufferRecord(record[0]);

        // Reads exactly ByteCount bytes, taken as unsigned (0 to 65535); process has already
        // capped it at twice RecordSize.
        defaultRecord.setData(reader.readBytes((defaultRecord.getByteCount() & 0xFFFF)));
        record[0] = defaultRecord;

        return true;
    }
}
