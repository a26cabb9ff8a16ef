/*
 * Reads and writes a WmfRoundRect as three values in a set order: height, then width, then the
 * rectangle. The write method emits them in that same order, which a round trip depends on.
 * Swapping any two steps on either side would make a written record read back with its fields
 * exchanged.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRoundRect;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class T extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfRoundRect wmfRoundRect = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfRoundRect.class);
        if (wmfRoundRect == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        // Height comes before width in the stream, and each read advances it, so these two lines
        // cannot be reordered.
        wmfRoundRect.setHeight(reader.g());
        wmfRoundRect.setWidth(reader.g());
        wmfRoundRect.setRectangle(reader.l());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfRoundRect wmfRoundRect = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfRoundRect.class);
        if (wmfRoundRect == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        // Must stay in the read order: height, width, rectangle.
        writer.a(wmfRoundRect.getHeight());
        writer.a(wmfRoundRect.getWidth());
        writer.b(wmfRoundRect.getRectangle());
    }
}
