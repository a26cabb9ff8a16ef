/*
 * Carries the object index of a WmfSelectPalette. The read method stores one reader.e() value with
 * setObjectIndex, and the write method passes getObjectIndex() to writer.a. Either method throws
 * an ArgumentException when eg.d.a does not yield a WmfSelectPalette.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSelectPalette;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class aa extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfSelectPalette wmfSelectPalette = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfSelectPalette.class);
        // Checking before the read keeps the stream position unchanged when the object is
        // rejected.
        if (wmfSelectPalette == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        wmfSelectPalette.setObjectIndex(reader.e());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfSelectPalette wmfSelectPalette = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfSelectPalette.class);
        if (wmfSelectPalette == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        // Writing exactly one value matches the single read, so a written record reads back the
        // same.
        writer.a(wmfSelectPalette.getObjectIndex());
    }
}
