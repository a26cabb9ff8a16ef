/*
 * Handles an escape record that must declare no payload, wrapping it as a PlainRecordNode in slot
 * 0 and always succeeding.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.PlainRecordNode;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class QueryDibSupportEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        PlainRecordNode dibSupportRecord = new PlainRecordNode(record[0]);

        // When a payload is declared anyway, a warning is logged and the stream is seeked by its
        // masked length with origin 1.
        if ((dibSupportRecord.getByteCount() & 0xFFFF) != 0){
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfQueryDibSupportEscape record. MUST be 0x0000");
            reader.getStream().seek((dibSupportRecord.getByteCount() & 0xFFFF), 1);
        }
        record[0] = dibSupportRecord;

        return true;
    }
}
