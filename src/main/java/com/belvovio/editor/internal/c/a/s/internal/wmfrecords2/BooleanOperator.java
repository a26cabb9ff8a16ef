/*
 * Writes the raw data bytes of a FrameRecord to the output and reports the record as handled.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.binary.records2.FrameRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class BooleanOperator extends RecordHandler {
    @Override
    protected boolean process(ColorRecord record, BinaryWriter output) {
        // Any other record type makes this cast throw ClassCastException.
        FrameRecord booleanRecord = (FrameRecord) record;

        output.writeBytes(booleanRecord.getData());
        return true;
    }
}
