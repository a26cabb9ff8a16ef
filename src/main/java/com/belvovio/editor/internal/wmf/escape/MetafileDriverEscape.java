package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.OffsetRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

/**
 * 
 * Metafile driver escape record handler.
 */
public class MetafileDriverEscape extends EscapeHandler
{
    /**
     * 
     * Applies the record data and
     * initializes correct WmfEscape object.
     * 
     * @param escape Reference to the WmfEscape object.
     * @param reader Binary reader object.
     * @return A <b>boolean</b> value indicating whether the function completed successfully.
     */
    @Override
    protected boolean applyRecord(DataRecord[] escape, BinaryReader2 reader)
    {
        OffsetRecord data = new OffsetRecord(escape[0]);
        // A non-zero byte count is logged and its bytes are skipped relative to the current
        // position.
        if ((data.getByteCount() & 0xFFFF) != 0x0000)
        {
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfMetafileDriverEscape record. MUST be 0x0000");
            reader.getStream().seek(data.getByteCount() & 0xFFFF, 1);
        }
        
        escape[0] = data;
        return true;
    }
}
