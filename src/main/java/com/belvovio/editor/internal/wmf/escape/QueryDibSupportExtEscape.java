/*
 * Reads an escape payload: wraps records[0] in a ByteArrayNode, stores the next byte-count bytes
 * on it, then puts the node back and returns true.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.binary.records2.ByteArrayNode;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class QueryDibSupportExtEscape extends EscapeHandler {

    @Override

    protected boolean applyRecord(DataRecord[] records, BinaryReader2 reader) {

        ByteArrayNode node = new ByteArrayNode(records[0]);
        {
            // Only the low 16 bits of the byte count are used, so at most 65535 bytes are read.
            node.setBytes(reader.readBytes((node.getByteCount() & 0xFFFF)));
        }

        records[0] = node;
        return true;
    }
}
