/*
 * Turns an escape record with no expected payload into a HeaderRecord in slot 0. It accepts the
 * record regardless of the declared byte count.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.HeaderRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class EndPathEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        HeaderRecord endPathRecord = new HeaderRecord(record[0]);
        // When bytes are declared, a warning is written and the stream is seeked by that count
        // with origin 1. The record is not rejected.
        if((endPathRecord.getByteCount() & 0xffff) != 0)
        {
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfEndPathEscape record. MUST be 0x0000");
            reader.getStream().seek(endPathRecord.getByteCount() & 0xffff, 1);
        }
        record[0] = endPathRecord;

        return true;
    }
}
