/*
 * Reads two-byte pen style records, the same in both layouts, and stores them by index in the
 * line-record table.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjects;

import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxmodel.LineRecord;

public class CmxPenStyleReader extends CmxObjectReader implements CmxRecordReader<LineRecord> {

    @Override
    public final void readValue(CmxReaderContext context, LineRecord pen) {
        readPenBytes(context, pen);
    }

    @Override
    public final void readValueTagged(CmxReaderContext context, LineRecord pen, byte tag, int recordSize) {
        // Other tags are ignored; readInto skips them by size.
        if (tag == 1) {
            readPenBytes(context, pen);
        }
    }

    @Override
    public final void readValueAt(CmxReaderContext context, LineRecord pen, int objectIndex) {
        context.getTables().getLineRecords().set(objectIndex & 0xffff, pen);
    }

    /**
     * Style byte first, then the caps-and-joins byte.
     */
    private static void readPenBytes(CmxReaderContext context, LineRecord pen) {
        pen.setStyle(context.getReader().readByte());
        pen.setCapsAndJoins(context.getReader().readByte());
    }
}
