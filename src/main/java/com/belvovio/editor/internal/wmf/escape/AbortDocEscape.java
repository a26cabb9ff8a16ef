/*
 * Handles an escape record whose payload must be empty. It wraps records[0] in a BareRecordNode,
 * and if any payload is declared, logs a verbose warning and skips it. It then puts the node back
 * into records[0] and always returns true.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.BareRecordNode;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class AbortDocEscape extends EscapeHandler {
    @Override
    protected boolean applyRecord(DataRecord[] records, BinaryReader2 reader) {

        BareRecordNode node = new BareRecordNode(records[0]);
        {
            // Only the low 16 bits of the byte count are used, so a count of 0x10004 is treated as
            // 4 and 4 bytes are skipped.
            if ((node.getByteCount() & 0xFFFF) != 0) {
                Debug2.writeVerbose("Warning: Invalid ByteCount for WmfAbortDocEscape record. MUST be 0x0000");
                // skip the unexpected payload, relative to the current position
                reader.getBaseStream().seek((node.getByteCount() & 0xFFFF), 1);
            }
        }

        records[0] = node;
        return true;
    }
}
