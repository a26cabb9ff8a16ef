/*
 * Writes the bytes of a ByteArrayNode to the output and reports the record as handled.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.binary.records2.ByteArrayNode;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class RealOperator extends RecordHandler{
    @Override
    protected boolean process(ColorRecord record, BinaryWriter output) {
        // Any other record type makes this cast throw ClassCastException.
        ByteArrayNode realRecord = (ByteArrayNode) record;

        output.writeBytes(realRecord.getBytes());
        return true;
    }
}
