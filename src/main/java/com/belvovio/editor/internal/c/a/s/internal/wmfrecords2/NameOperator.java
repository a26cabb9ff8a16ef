/*
 * Writes the length of a LengthRecord2 as an int to the output and reports the record as handled.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.binary.records2.LengthRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class NameOperator extends RecordHandler {
    @Override
    protected boolean process(ColorRecord record, BinaryWriter output) {
        // Any other record type makes this cast throw ClassCastException.
        LengthRecord2 lengthRecord = (LengthRecord2) record;

        output.writeInt(lengthRecord.getLength());
        return true;
    }
}
