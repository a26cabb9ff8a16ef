/*
 * Copies every declared payload byte of an escape record into a BinaryRecord stored in slot 0.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.BinaryRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class RawDataEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        BinaryRecord rawDataRecord = new BinaryRecord(record[0]);

        // The byte count is masked to its unsigned value, so the read length is 0 to 65535 and
        // never negative.
        rawDataRecord.setData(reader.readBytes((rawDataRecord.getByteCount() & 0xFFFF)));
        record[0] = rawDataRecord;

        return true;
    }
}
