/*
 * Decodes one fixed-layout point record from the context's reader into a RecordWriter: a 32-bit
 * int, an unsigned 16-bit scale divided by 100, a signed short and a 64-bit long, each passed to
 * the writer's setters. The CmxRecordReader overloads cast the Object argument and choose the full
 * read, the flag-gated read, or a write through the context's point table.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjects;

import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxrecords.RecordWriter;

public class ScaledPointHandler extends CmxObjectReader implements CmxRecordReader {
    public final void writePoint(CmxReaderContext context, RecordWriter record) {
        record.setValue(context.getReader().readInt());
        // The stored scale is in hundredths, so a raw 250 becomes 2.5f; the mask keeps the raw
        // value in 0..65535.
        record.setScale((float)(context.getReader().readUnsignedShort() & 65535) / 100.0F);
        record.setShort(context.getReader().readShort());
        // Seeks 2 with origin 1 on the stream between the short and the long; the flag-gated form
        // does not, so its layout is two bytes shorter.
        context.getStream().seek(2L, 1);
        record.setValue(context.getReader().readLong());
    }

    public final void writePointIf(CmxReaderContext context, RecordWriter record, byte flag, int mask) {
        // Flags other than 1 read nothing.
        if (flag == 1) {
            record.setValue(context.getReader().readInt());
            record.setScale((float)(context.getReader().readUnsignedShort() & 65535) / 100.0F);
            record.setShort(context.getReader().readShort());
            record.setValue(context.getReader().readLong());
        }
    }

    public final void writeIndexed(CmxReaderContext context, RecordWriter record, int tableIndex) {
        context.getTables().getPointTable().write(tableIndex & '\uffff', record);
    }

    @Override
    public void write(CmxReaderContext context, Object record, int tableIndex) {
        RecordWriter target = (RecordWriter)record;
        CmxReaderContext current = context;
        this.writeIndexed(current, target, tableIndex);
    }

    @Override
    public void write(CmxReaderContext context, Object record, byte flag, int mask) {
        RecordWriter target = (RecordWriter)record;
        CmxReaderContext current = context;
        this.writePointIf(current, target, flag, mask);
    }

    @Override
    public void write(CmxReaderContext context, Object record) {
        RecordWriter target = (RecordWriter)record;
        CmxReaderContext current = context;
        this.writePoint(current, target);
    }
}
