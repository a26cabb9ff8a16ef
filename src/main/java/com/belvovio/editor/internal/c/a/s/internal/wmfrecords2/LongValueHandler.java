/*
 * Writes a BufferRecord's data bytes unchanged after the byte count. HandlerRegistry also uses one
 * instance of this handler for every id it has no entry for.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.BufferRecord;

public class LongValueHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        BufferRecord casted = (BufferRecord) node;
        writer.writeBytes(casted.getData());
        return true;
    }
}
