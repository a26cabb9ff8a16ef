/*
 * Reads a fill transform as six values and stores them as a Matrix on the CdrFillTransform,
 * returning without reading when eg.d.a yields null. The stream holds sx, shy, tx, shx, sy, ty,
 * and these are reordered into the Matrix argument order: scale and shear first, translation last.
 */
package com.belvovio.editor.internal.c.a.i.internal.bG;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFillTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;

public class i extends m {
    @Override
    protected void a(com.belvovio.editor.internal.c.a.i.internal.bE.b reader,
            com.belvovio.editor.internal.c.a.i.internal.bE.a reader2, CdrObject obj, int startPosition) {
        CdrFillTransform transform = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, CdrFillTransform.class);
        if (transform == null)
            return;

        double sx = reader.f();
        double shy = reader.f();
        // Only the two translations are divided by 254000, so a stored 508000 gives 2.0, while
        // scale and shear are kept as read.
        double tx = reader.f() / 254000.0;
        double shx = reader.f();
        double sy = reader.f();
        double ty = reader.f() / 254000.0;

        transform.setTransform(
                new Matrix(
                        (float) sx,
                        (float) shy,
                        (float) shx,
                        (float) sy,
                        (float) tx,
                        (float) ty));
    }
}
