/*
 * Copies the whole declared payload of an escape record, unparsed, into a RawRecord in slot 0.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.RawRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class CountedDataEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        RawRecord rawRecord = new RawRecord(record[0]);

        // The length comes from the byte count that process set, masked to 0–65535. A count of
        // zero gives an empty array.
        rawRecord.setData(reader.readBytes((rawRecord.getByteCount() & 0xFFFF)));
        record[0] = rawRecord;

        return true;
    }
}
