/*
 * Reads and writes a WmfSetBkMode: the mode every time, plus a reserved value only when the record
 * is large enough. In this document, only this read method consults the WmfRecord, using its size
 * to decide whether that extra field is present.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetBkMode;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class ac extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfSetBkMode wmfSetBkMode = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfSetBkMode.class);
        if (wmfSetBkMode == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        wmfSetBkMode.setBkMode(reader.g());
        // The reserved field is only present in records longer than the minimum size
        if (record.getSize() > 4) {
            wmfSetBkMode.setReserved(reader.e());
        }
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfSetBkMode wmfSetBkMode = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfSetBkMode.class);
        if (wmfSetBkMode == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        // Only the mode is written; a reserved value read earlier is not emitted.
        writer.a(wmfSetBkMode.getBkMode());
    }
}
