/*
 * Writes a KindRecord's getKind() as one 16-bit value after the byte count, masked to its low 16
 * bits, and returns true in every case.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.KindRecord;

public class WordCountHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        KindRecord casted = (KindRecord) node;
        writer.writeShort(casted.getKind() & 0xFFFF);
        return true;
    }
}
