package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.TagRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

/**
 * 
 * Download face unparsed escape handler.
 */
public class DownloadFaceEscape extends EscapeHandler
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
        TagRecord data = new TagRecord(escape[0]);
        // Any bytes present despite the zero-length rule are skipped from the current position,
        // keeping the next record aligned.
        if ((data.getByteCount() & 0xFFFF) != 0x0000)
        {
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfDownloadFaceEscape record. MUST be 0x0000");
            reader.getStream().seek(data.getByteCount() & 0xFFFF, 1);
        }

        escape[0] = data;
        return true;
    }
}
