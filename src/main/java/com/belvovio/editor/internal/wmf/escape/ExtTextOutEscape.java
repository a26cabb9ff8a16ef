/*
 * Reads an escape payload: wraps records[0] in a SampleRecord, stores the next byte-count bytes as
 * its data, puts the node back into records[0] and returns true.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.binary.records2.SampleRecord;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class ExtTextOutEscape extends EscapeHandler {


    @Override
    protected boolean applyRecord(DataRecord[] records, BinaryReader2 reader) {

        SampleRecord node = new SampleRecord(records[0]);
        {
            // Only the low 16 bits of the count are read, so at most 65535 bytes are taken.
            node.setData(reader.readBytes((node.getByteCount() & 0xFFFF)));
        }

        records[0] = node;
        return true;
    }
}
