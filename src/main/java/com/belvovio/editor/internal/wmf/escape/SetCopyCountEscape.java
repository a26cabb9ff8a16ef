/*
 * Reads a single 16-bit value from an escape record into a RevisionRecord in slot 0.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.RevisionRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class SetCopyCountEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        RevisionRecord copyCountRecord = new RevisionRecord(record[0]);

        // A byte count other than 2 is only reported. Two bytes are read in every case, so any
        // further declared bytes are not consumed here.
        if ((copyCountRecord.getByteCount() & 0xFFFF) != 2){
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfSetCopyCountEscape record. MUST be 0x0002");
        }
        copyCountRecord.setRevision(reader.readInt16());
        record[0] = copyCountRecord;

        return true;
    }
}
