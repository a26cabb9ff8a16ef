package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.binary.records2.IntValueNode;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.brushes.LineJoinType;

/**
 * 
 * Set line join escape record handler.
 */
public class SetLineJoinEscape extends EscapeHandler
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
        IntValueNode data = new IntValueNode(escape[0]);
        // A wrong byte count is only logged; four bytes are still read as the join value.
        if ((data.getByteCount() & 0xFFFF) != 0x0004)
        {
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfSetLineJoinEscape record. MUST be 0x0004");
        }

        // The value is read before validation, so the stream advances four bytes even when the
        // record is rejected.
        int join = reader.readInt32();
        // Only values defined in LineJoin are accepted.
        if (!EnumHelper.isDefined(TypeHelper.getTypeInfo(LineJoinType.class), join))
        {
            Debug2.writeVerbose("Invalid Join value for WmfSetLineJoinEscape.");
            // On rejection escape[0] is left as it was and false is returned.
            return false;
        }

        data.setValue(join);
        escape[0] = data;
        return true;
    }
}
