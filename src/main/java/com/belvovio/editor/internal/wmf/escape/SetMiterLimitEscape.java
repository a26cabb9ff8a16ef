package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.SizeRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

/**
 * 
 * Set miter limit handler
 */
public class SetMiterLimitEscape extends EscapeHandler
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
        SizeRecord data = new SizeRecord(escape[0]);
        // A wrong byte count is only logged; four bytes are still read as the limit.
        if ((data.getByteCount() & 0xFFFF) != 0x0004)
        {
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfSetMiterLimitEscape record. MUST be 0x0004");
        }
        data.setSize3(reader.readInt32());
        escape[0] = data;
        // This returns true even after the warning, so the record is kept.
        return true;
    }
}
