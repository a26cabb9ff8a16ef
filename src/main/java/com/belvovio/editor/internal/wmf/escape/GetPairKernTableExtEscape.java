/*
 * Reads an escape payload into a FrameRecord wrapped around records[0], then stores the node back
 * into records[0] and returns true.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.binary.records2.FrameRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class GetPairKernTableExtEscape extends EscapeHandler {

    @Override
    protected boolean applyRecord(DataRecord[] records, BinaryReader2 reader) {

        FrameRecord node = new FrameRecord(records[0]);
        {
            // Only the low 16 bits of the byte count decide how many bytes are read, so at most
            // 65535.
            node.setData(reader.readBytes((node.getByteCount() & 0xFFFF)));
        }

        records[0] = node;
        return true;
    }
}
