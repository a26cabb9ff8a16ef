package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.ChunkRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * 
 * This data escape handler
 */
public class DataEscape extends EscapeHandler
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
        ChunkRecord data = new ChunkRecord(escape[0]);
        // The byte count is read as unsigned 16-bit, so a stored -1 becomes 65535 bytes.
        data.setData(reader.readBytes(data.getByteCount() & 0xFFFF));
        escape[0] = data;
        return true;
    }
}
