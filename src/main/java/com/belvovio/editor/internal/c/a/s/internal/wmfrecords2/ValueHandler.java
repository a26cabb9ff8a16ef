/*
 * Writes a RawRecord's data array unchanged after the byte count that RecordHandler.execute
 * writes, adding nothing else and always returning true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.RawRecord;

public class ValueHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        RawRecord casted = (RawRecord) node;
        writer.writeBytes(casted.getData());
        return true;
    }
}
