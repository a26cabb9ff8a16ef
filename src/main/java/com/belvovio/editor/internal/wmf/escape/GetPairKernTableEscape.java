/*
 * Handles an escape record that must have no payload. It wraps records[0] in a KeyRecord and logs
 * and skips any declared bytes. It then stores the node back and returns true.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.KeyRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class GetPairKernTableEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] records, BinaryReader2 reader) {

        KeyRecord node = new KeyRecord(records[0]);
        {
            if ((node.getByteCount() & 0xFFFF) != 0) {
                Debug2.writeVerbose("Warning: Invalid ByteCount for WmfExtTextOutEscape record. MUST be 0x0000");
                // Seeking relative to the current position leaves the reader past the unexpected
                // payload, so reading can continue.
                reader.getBaseStream().seek((node.getByteCount() & 0xFFFF), 1);
            }
        }

        records[0] = node;
        return true;
    }
}
