/*
 * Reads one 16-bit kind value from an escape record into a KindRecord placed in slot 0.
 */
package com.belvovio.editor.internal.wmf.escape;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.binary.records2.KindRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class EpsPrintingEscape extends EscapeHandler
{
    @Override
    protected boolean applyRecord(DataRecord[] record, BinaryReader2 reader)
    {
        KindRecord wmfEpsPrintingEscapeRecord = new KindRecord(record[0]);
        // A byte count other than 2 is only logged. Exactly two bytes are still read below, so
        // extra declared bytes are left unread here.
        if ((wmfEpsPrintingEscapeRecord.getByteCount() & 0xFFFF) != 2){
            Debug2.writeVerbose("Warning: Invalid ByteCount for WmfEpsPrintingEscape record. MUST be 0x0002");
        }
        wmfEpsPrintingEscapeRecord.setKind(reader.readInt16());
        record[0] = wmfEpsPrintingEscapeRecord;

        return true;
    }
}
