/*
 * Reads and writes a clip-exclusion record that holds a single rectangle, after narrowing the
 * object to WmfExcludeClipRect. The rectangle goes through the same reader.l and writer.b pair
 * that the ellipse record uses, so both records lay it out the same way.
 */
package com.belvovio.editor.internal.c.a.i.internal.ir;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExcludeClipRect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class t extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfExcludeClipRect excludeClipRect = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfExcludeClipRect.class);
        if (excludeClipRect == null) {
            // An object of another type is rejected here instead of being read as a rectangle, so
            // no bytes are consumed.
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        excludeClipRect.setRectangle(reader.l());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfExcludeClipRect excludeClipRect = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfExcludeClipRect.class);
        if (excludeClipRect == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        // Nothing else is written, so the record body is exactly the rectangle.
        writer.b(excludeClipRect.getRectangle());
    }
}
