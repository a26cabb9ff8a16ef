/*
 * Accepts an escape record that should have an empty payload, stores it in slot 0 as a GroupRecord
 * and returns true.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.GroupRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class EndDocEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        GroupRecord endDocRecord = new GroupRecord(record[0]);

        // A declared payload is logged as invalid, and the stream is seeked by its masked length
        // with origin 1 rather than the bytes being read.
        if ((endDocRecord.getByteCount() & 0xFFFF) != 0){
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfEndDocEscape record. MUST be 0x0000");
            reader.getStream().seek((endDocRecord.getByteCount() & 0xFFFF), 1);
        }
        record[0] = endDocRecord;

        return true;
    }
}
