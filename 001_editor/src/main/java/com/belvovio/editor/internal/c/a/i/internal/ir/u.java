/*
 * Reads and writes an extended flood-fill record, narrowing the object to WmfExtFloodFill first.
 * Both sides use the same order: mode, color reference, start y, start x. The writer's c call is
 * the counterpart of the reader's n for the color.
 */
package com.belvovio.editor.internal.c.a.i.internal.ir;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExtFloodFill;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class u extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfExtFloodFill extFloodFill = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfExtFloodFill.class);
        if (extFloodFill == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        extFloodFill.setMode(reader.e());
        extFloodFill.setColorRef(reader.n());
        // Y is read before x, so swapping these two lines without the same swap in the writer
        // would transpose the start point.
        extFloodFill.setYStart(reader.g());
        extFloodFill.setXStart(reader.g());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfExtFloodFill extFloodFill = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfExtFloodFill.class);
        if (extFloodFill == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        // The writer.a overload Java picks here follows the type that getMode returns.
        writer.a(extFloodFill.getMode());
        writer.c(extFloodFill.getColorRef());
        writer.a(extFloodFill.getYStart());
        writer.a(extFloodFill.getXStart());
    }
}
