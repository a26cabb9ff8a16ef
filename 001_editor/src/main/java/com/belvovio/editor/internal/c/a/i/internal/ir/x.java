/*
 * Reads and writes a flood-fill record. The object is narrowed to WmfFloodFill, then the color
 * reference, start y and start x are read or written in that order. It has the same fields as the
 * extended flood fill but no leading mode value, so the two layouts cannot stand in for each
 * other.
 */
package com.belvovio.editor.internal.c.a.i.internal.ir;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfFloodFill;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class x extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfFloodFill floodFill = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfFloodFill.class);
        if (floodFill == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        floodFill.setColorRef(reader.n());
        floodFill.setYStart(reader.g());
        floodFill.setXStart(reader.g());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfFloodFill floodFill = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfFloodFill.class);
        if (floodFill == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        // The color is written with writer.c, the counterpart of reader.n, before the y and x
        // coordinates.
        writer.c(floodFill.getColorRef());
        writer.a(floodFill.getYStart());
        writer.a(floodFill.getXStart());
    }
}
