/*
 * Handles an escape record that must carry no payload. It wraps records[0] in a CopiedRecordNode,
 * logs and skips any declared bytes, then stores the node back into records[0] and returns true.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.CopiedRecordNode;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class QueryColorsEscape extends EscapeHandler {
    @Override

    protected boolean applyRecord(DataRecord[] records, BinaryReader2 reader) {

        CopiedRecordNode node = new CopiedRecordNode(records[0]);
        {
            if ((node.getByteCount() & 0xFFFF) != 0) {
                Debug2.writeVerbose("Warning: Invalid ByteCount for WmfDownloadHeaderEscape record. MUST be 0x0000");
                // Skipping relative to the current position keeps the reader aligned even when the
                // payload is not empty.
                reader.getBaseStream().seek((node.getByteCount() & 0xFFFF), 1);
            }
        }

        records[0] = node;
        return true;
    }
}
