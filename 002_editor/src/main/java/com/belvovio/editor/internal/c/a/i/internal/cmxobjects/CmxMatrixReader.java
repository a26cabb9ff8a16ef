/*
 * Reads six consecutive unsigned 16-bit fields into an OutlineRecord and stores it by index in the
 * outline-record table. The untagged layout and tag 1 share the same field order.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjects;

import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.DataReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxmodel.OutlineRecord;

public class CmxMatrixReader extends CmxObjectReader implements CmxRecordReader<OutlineRecord> {

    @Override
    public final void readValue(CmxReaderContext context, OutlineRecord matrix) {
        readMatrixValues(context, matrix);
    }

    @Override
    public final void readValueTagged(CmxReaderContext context, OutlineRecord matrix, byte tag, int recordSize) {
        // Other tags are ignored; readInto moves past them by their size.
        if (tag == 1) {
            readMatrixValues(context, matrix);
        }
    }

    @Override
    public final void readValueAt(CmxReaderContext context, OutlineRecord matrix, int objectIndex) {
        context.getTables().getOutlineRecords().set(objectIndex & 0xffff, matrix);
    }

    /**
     * Field order is fixed: line style, screen, color, arrowheads, pen, dash pattern, 12 bytes in
     * all.
     */
    private static void readMatrixValues(CmxReaderContext context, OutlineRecord matrix) {
        DataReader reader = context.getReader();
        matrix.setLineStyle(reader.readUInt16());
        matrix.setScreen(reader.readUInt16());
        matrix.setColor(reader.readUInt16());
        matrix.setArrowheads(reader.readUInt16());
        matrix.setPen(reader.readUInt16());
        matrix.setDashPattern(reader.readUInt16());
    }
}
