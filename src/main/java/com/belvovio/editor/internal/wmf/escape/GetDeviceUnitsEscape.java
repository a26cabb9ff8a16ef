/*
 * Handles an escape record that should declare no payload, storing it in slot 0 as an IndexRecord
 * and always succeeding.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.IndexRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class GetDeviceUnitsEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        IndexRecord deviceUnitsRecord = new IndexRecord(record[0]);

        // A declared length other than zero is logged. The stream is seeked by that length with
        // origin 1, and the record is still returned as valid.
        if ((deviceUnitsRecord.getByteCount() & 0xFFFF) != 0){
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfGetDeviceUnitsEscape record. MUST be 0x0000");
            reader.getStream().seek((deviceUnitsRecord.getByteCount() & 0xFFFF), 1);
        }
        record[0] = deviceUnitsRecord;

        return true;
    }
}
