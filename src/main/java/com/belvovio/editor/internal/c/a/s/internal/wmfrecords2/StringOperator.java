/*
 * Writes the raw data bytes of a SampleRecord to the output and reports the record as handled.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.binary.records2.SampleRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class StringOperator extends RecordHandler {
    @Override
    protected boolean process(ColorRecord record, BinaryWriter output) {
        // Any other record type makes this cast throw ClassCastException.
        SampleRecord stringRecord = (SampleRecord) record;

        output.writeBytes(stringRecord.getData());
        return true;
    }
}
