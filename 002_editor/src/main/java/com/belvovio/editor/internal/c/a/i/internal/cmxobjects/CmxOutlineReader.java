/*
 * Reads outline records only in the tagged layout: readValue throws NotSupportedException, so an
 * untagged record fails. Tag 1 gives the width, tag 2 stretch and scalability, and the result is
 * stored by index in the outline table.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxobjects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.c.a.i.internal.cmxmodel.CmxOutline;

public class CmxOutlineReader implements CmxRecordReader<CmxOutline> {

    @Override
    public final void readValue(CmxReaderContext context, CmxOutline line) {
        throw new NotSupportedException();
    }

    @Override
    public final void readValueTagged(CmxReaderContext context, CmxOutline line, byte tag, int recordSize) {
        if (tag == 1) {
            // The width is a signed 32-bit value.
            line.setWidth(context.getReader().readInt32());
        } else if (tag == 2) {
            // Tag 2 layout: skip 2 bytes, one stretch byte scaled by 100 (5 gives 500), skip 4
            // bytes, then a byte whose value 9 marks the outline scalable.
            context.getStream().seek(2, 1);
            line.setStretch((context.getReader().readByte() & 0xff) * 100);
            context.getStream().seek(4, 1);
            line.setScalable((context.getReader().readByte() & 0xff) == 9);
        }
    }

    @Override
    public final void readValueAt(CmxReaderContext context, CmxOutline line, int objectIndex) {
        context.getTables().getOutlines().set(objectIndex & 0xffff, line);
    }
}
