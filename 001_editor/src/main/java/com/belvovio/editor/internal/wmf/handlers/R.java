package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfResizePalette;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class R extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfResizePalette wmfResizePalette = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfResizePalette.class);
        if (wmfResizePalette == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        wmfResizePalette.setNumberOfEntries(reader.e());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfResizePalette wmfResizePalette = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfResizePalette.class);
        if (wmfResizePalette == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        writer.a(wmfResizePalette.getNumberOfEntries());
    }
}
