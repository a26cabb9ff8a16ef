/*
 * Accepts an escape record that is expected to carry no data, storing it as a ParamRecord in slot
 * 0 and reporting success in every case.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.ParamRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class GetScalingFactorEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        ParamRecord scalingFactorRecord = new ParamRecord(record[0]);

        // Extra declared bytes are logged, and the stream is seeked by their masked count with
        // origin 1 instead of being read.
        if ((scalingFactorRecord.getByteCount() & 0xFFFF) != 0){
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfGetScalingFactorEscape record. MUST be 0x0000");
            reader.getStream().seek((scalingFactorRecord.getByteCount() & 0xFFFF), 1);
        }
        record[0] = scalingFactorRecord;

        return true;
    }
}
