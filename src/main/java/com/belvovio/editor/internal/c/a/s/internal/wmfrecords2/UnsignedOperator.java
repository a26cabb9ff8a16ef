/*
 * Writes the order of an OrderRecord as a short and reports the record as handled.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.binary.records2.OrderRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class UnsignedOperator extends RecordHandler {
    @Override
    protected boolean process(ColorRecord record, BinaryWriter output) {
        // Only the low 16 bits are kept, so an order of 70000 is written as 4464.
        output.writeShort(((OrderRecord) record).getOrder() & 0xffff);
        return true;
    }
}
