/*
 * Writes a CountRecord's getCount() as one unmasked int after the byte count written by
 * RecordHandler.execute, then reports success.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.CountRecord;

public class WordValueHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        CountRecord casted = (CountRecord) node;
        writer.writeInt(casted.getCount());
        return true;
    }
}
