/*
 * Moves one rectangle between a WmfRectangle object and the stream. The read method fills it from
 * reader.l(), and the write method hands getRectangle() to writer.b, so each side mirrors the
 * other for a round trip. Both first pass the incoming object through eg.d.a and throw an
 * ArgumentException if that yields no WmfRectangle.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfRectangle;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class P extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfRectangle wmfRectangle = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfRectangle.class);
        // Throwing here, before any reader call, leaves the stream position untouched when the
        // object is of another kind.
        if (wmfRectangle == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        wmfRectangle.setRectangle(reader.l());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfRectangle wmfRectangle = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfRectangle.class);
        if (wmfRectangle == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        writer.b(wmfRectangle.getRectangle());
    }
}
