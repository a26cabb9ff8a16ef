/*
 * Reads and writes an escape record by handing its body to a handler chosen by escape type.
 * Reading takes the type as a short first, since the lookup in is.c needs it, and then lets that
 * handler build the escape record from the reader and the record. Writing looks up the same
 * handler, writes the type cast to short, then has the handler write the stored escape record. The
 * type always comes before the body.
 */
package com.belvovio.editor.internal.c.a.i.internal.ir;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEscape;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class s extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfEscape escape = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfEscape.class);
        if (escape == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        escape.setEscapeType(reader.g());
        // The handler is looked up once ahead; that result is not used.
        com.belvovio.editor.internal.c.a.i.internal.is.c.a(escape.getEscapeType());
        com.belvovio.editor.internal.c.a.i.internal.is.b handler = com.belvovio.editor.internal.c.a.i.internal.is.c.a(escape.getEscapeType());
        escape.setEscapeRecord(handler.a(reader, record));
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfEscape escape = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfEscape.class);
        if (escape == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        // The handler is fetched before anything is written, so if the lookup throws, the writer
        // has received nothing.
        com.belvovio.editor.internal.c.a.i.internal.is.b handler = com.belvovio.editor.internal.c.a.i.internal.is.c.a(escape.getEscapeType());
        writer.a((short)escape.getEscapeType());
        handler.a(escape.getEscapeRecord(), writer);
    }
}
