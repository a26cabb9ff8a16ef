/*
 * Writes a RevisionRecord's getRevision() as a single 16-bit value after the byte count from
 * RecordHandler.execute; only the low 16 bits survive the mask.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.RevisionRecord;

public class WordFieldHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        RevisionRecord casted = (RevisionRecord) node;
        writer.writeShort(casted.getRevision() & 0xFFFF);
        return true;
    }
}
