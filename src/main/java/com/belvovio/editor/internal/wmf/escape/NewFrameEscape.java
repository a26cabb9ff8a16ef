package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.MarkerRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

/**
 * 
 * New frame escape handler
 */
public class NewFrameEscape extends EscapeHandler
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
        MarkerRecord data = new MarkerRecord(escape[0]);
        // This frame marker has no payload; any stray bytes are skipped so the next record starts
        // in the right place.
        if ((data.getByteCount() & 0xFFFF) != 0x0000)
        {
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfNewFrameEscape record. MUST be 0x0000");
            reader.getStream().seek(data.getByteCount() & 0xFFFF, 1);
        }

        escape[0] = data;
        return true;
    }
}
