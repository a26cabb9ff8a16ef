/*
 * Writes a SizeRecord's getSize3() value as one int after the byte count from
 * RecordHandler.execute, with no masking, and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.SizeRecord;

public class IndexValueHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        SizeRecord casted = (SizeRecord) node;
        writer.writeInt(casted.getSize3());
        return true;
    }
}
