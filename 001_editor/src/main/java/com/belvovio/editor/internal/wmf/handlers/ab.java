/*
 * Carries the colour reference of a WmfSetBkColor. Reading stores reader.n() through setColorRef,
 * and writing hands getColorRef() to writer.c. Both methods throw an ArgumentException for an
 * object that eg.d.a does not yield as a WmfSetBkColor.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetBkColor;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class ab extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfSetBkColor wmfSetBkColor = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfSetBkColor.class);
        // The type check precedes the read, so a rejected object leaves the stream where it was.
        if (wmfSetBkColor == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        wmfSetBkColor.setColorRef(reader.n());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfSetBkColor wmfSetBkColor = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfSetBkColor.class);
        if (wmfSetBkColor == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        // This single value mirrors the single read above, so the record round-trips.
        writer.c(wmfSetBkColor.getColorRef());
    }
}
