/*
 * Handles an escape record that must have no payload. It wraps records[0] in a BasicRecordNode,
 * and if the declared byte count is not zero, logs a verbose warning and skips those bytes. It
 * then stores the node back and returns true.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.BasicRecordNode;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class GetPhysPageSizeEscape extends EscapeHandler {

    @Override
    protected boolean applyRecord(DataRecord[] records, BinaryReader2 reader) {

        BasicRecordNode node = new BasicRecordNode(records[0]);
        {
            if ((node.getByteCount() & 0xFFFF) != 0) {
                Debug2.writeVerbose("Warning: Invalid ByteCount for WmfGetPhysPageSizeEscape record. MUST be 0x0000");
                // The skip uses only the low 16 bits of the count, relative to the current
                // position.
                reader.getBaseStream().seek((node.getByteCount() & 0xFFFF), 1);
            }
        }

        records[0] = node;
        return true;
    }
}
