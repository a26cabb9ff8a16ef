/*
 * Reads a line cap escape into a LengthRecord2. If the low 16 bits of the byte count are not 4, it
 * logs a warning but still reads one 32-bit value. A value defined in LineCapStyle is stored as
 * the node's length, the node replaces records[0], and the method returns true. Otherwise it logs
 * a warning and returns false, with records[0] unchanged.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.LengthRecord2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.brushes.LineCapStyle;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class SetLineCapEscape extends EscapeHandler {

    @Override
    protected boolean applyRecord(DataRecord[] records, BinaryReader2 reader) {

        LengthRecord2 node = new LengthRecord2(records[0]);
        {
            // A wrong count is only logged and nothing is skipped, so exactly 4 bytes are consumed
            // in every case.
            if ((node.getByteCount() & 0xFFFF) != 4) {
                Debug2.writeVerbose("Warning: Invalid ByteCount for WmfSetLineCapEscape record. MUST be 0x0004");
            }

            int value = reader.readInt32();
            if (EnumHelper.isDefined(TypeHelper.getTypeInfo(LineCapStyle.class), value)) {
                // The stored length is the cap style value itself, not a byte count.
                node.setLength(value);
                records[0] = node;
                return true;
            }
        }

        Debug2.writeVerbose("Warning: Invalid Cap value for WmfSetLineCapEscape.");
        return false;
    }
}
