package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.EmptyRecordNode;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

/**
 * 
 * Post-Script ignore escape handler
 */
public class PostScriptIgnoreEscape extends EscapeHandler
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
        EmptyRecordNode data = new EmptyRecordNode(escape[0]);
        // The unexpected byte count is logged in hex, and those bytes are skipped from the current
        // position so parsing stays aligned.
        if ((data.getByteCount() & 0xFFFF) != 0x0000)
        {
            Debug2.writeFormat("Warning: Invalid ByteCount=0x{0:X4} for WmfPostScriptIgnoreEscape record. MUST be 0x0000",
                Integer.valueOf(data.getByteCount()));
            reader.getStream().seek(data.getByteCount() & 0xFFFF, 1);
        }

        escape[0] = data;
        return true;
    }
}
