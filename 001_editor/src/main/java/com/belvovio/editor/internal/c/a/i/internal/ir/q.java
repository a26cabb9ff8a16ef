/*
 * Reads and writes an ellipse record whose whole body is one bounding rectangle. The object is
 * narrowed to WmfEllipse, then the rectangle is read with reader.l or written with writer.b. An
 * object of another type makes either method throw an ArgumentException before it touches the
 * stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.ir;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class q extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfEllipse ellipse = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfEllipse.class);
        if (ellipse == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        // The record argument is not consulted, because the rectangle is the only field.
        ellipse.setRectangle(reader.l());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfEllipse ellipse = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfEllipse.class);
        if (ellipse == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        writer.b(ellipse.getRectangle());
    }
}
