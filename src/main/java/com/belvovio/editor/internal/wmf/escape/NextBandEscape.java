/*
 * Converts a payload-free escape record into a PositionRecord in slot 0 and returns true even when
 * the byte count is nonzero.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.PositionRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class NextBandEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        PositionRecord nextBandRecord = new PositionRecord(record[0]);

        // For a nonzero byte count a warning is written, and the stream is seeked by that count
        // with origin 1.
        if ((nextBandRecord.getByteCount() & 0xFFFF) != 0){
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfNextBandEscape record. MUST be 0x0000");
            reader.getStream().seek((nextBandRecord.getByteCount() & 0xFFFF), 1);
        }
        record[0] = nextBandRecord;

        return true;
    }
}
