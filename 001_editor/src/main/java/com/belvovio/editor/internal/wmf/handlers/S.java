/*
 * Carries the NSavedDc value of a WmfRestoreDc. The read method stores reader.g() through
 * setNSavedDc, and the write method passes getNSavedDc() to writer.a. Both throw an
 * ArgumentException for any object that eg.d.a does not turn into a WmfRestoreDc.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRestoreDc;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class S extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfRestoreDc wmfRestoreDc = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfRestoreDc.class);
        // The check runs before the read call, so a mismatched object consumes nothing from the
        // stream.
        if (wmfRestoreDc == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        wmfRestoreDc.setNSavedDc(reader.g());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfRestoreDc wmfRestoreDc = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfRestoreDc.class);
        if (wmfRestoreDc == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        // Only this one field is written, matching the single value read above.
        writer.a(wmfRestoreDc.getNSavedDc());
    }
}
