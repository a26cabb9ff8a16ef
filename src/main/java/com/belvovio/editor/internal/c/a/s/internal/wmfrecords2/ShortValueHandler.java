/*
 * Writes a StreamRecord's data array unchanged after the 16-bit byte count written by
 * RecordHandler.execute, adds no framing, and reports success in every case.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.StreamRecord;

public class ShortValueHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        StreamRecord casted = (StreamRecord) node;
        writer.writeBytes(casted.getData());
        return true;
    }
}
