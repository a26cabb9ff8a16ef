package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.CountRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

/**
 * 
 * Get Ps feature setting escape
 */
public class GetPsFeatureSettingEscape extends EscapeHandler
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
        CountRecord data = new CountRecord(escape[0]);
        // A wrong byte count is only logged; exactly four bytes are still read as the count.
        if ((data.getByteCount() & 0xFFFF) != 0x0004)
        {
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfGetPsFeatureSettingEscape record. MUST be 0x0004");
        }

        // The record is kept even when the byte count warning fired.
        data.setCount(reader.readInt32());
        escape[0] = data;
        return true;
    }
}
