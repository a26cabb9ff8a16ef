package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.MetaRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

/**
 * 
 * Get extended text metrics escape handler
 */
public class GetExtendedTextMetricsEscape extends EscapeHandler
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
        MetaRecord data = new MetaRecord(escape[0]);
        // This record carries no data. Extra bytes are skipped from the current position so the
        // reader stays aligned with the next record.
        if ((data.getByteCount() & 0xFFFF) != 0x0000)
        {
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfGetExtendedTextMetricsEscape record. MUST be 0x0000");
            reader.getStream().seek(data.getByteCount() & 0xFFFF, 1);
        }
        escape[0] = data;
        return true;
    }
}
