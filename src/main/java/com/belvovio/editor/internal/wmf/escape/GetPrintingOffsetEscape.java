package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.SimpleRecordNode;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

/**
 * 
 * Get printing offset escape handler
 */
public class GetPrintingOffsetEscape extends EscapeHandler
{
    /**
     * 
     * Applies the record data and initializes correct WmfEscape object.
     * 
     * @param escape Reference to the WmfEscape object.
     * @param reader Binary reader object.
     * @return A <b>boolean</b> value indicating whether the function completed successfully.
     */
    @Override
    protected boolean applyRecord(DataRecord[] escape, BinaryReader2 reader)
    {
        SimpleRecordNode data = new SimpleRecordNode(escape[0]);
        // A non-zero byte count is tolerated. It is logged and skipped from the current position,
        // then the record is kept.
        if ((data.getByteCount() & 0xFFFF) != 0x0000)
        {
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfGetPrintingOffsetEscape record. MUST be 0x0000");
            reader.getStream().seek(data.getByteCount() & 0xFFFF, 1);
        }
        escape[0] = data;
        return true;
    }
}
