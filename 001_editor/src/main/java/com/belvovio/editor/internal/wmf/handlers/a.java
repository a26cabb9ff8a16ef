/*
 * Reads and writes a WmfAnimatePalette as a start value, an entry count and the palette entries.
 * The entries live in the object's LogPalette, so getLogPalette() must return a non-null object in
 * both directions or a NullPointerException follows. The count is not stored anywhere: reading
 * uses it only to size the entries, and writing recomputes it from the array length.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfAnimatePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class a extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfAnimatePalette wmfAnimatePalette = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfAnimatePalette.class);
        if (wmfAnimatePalette == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        wmfAnimatePalette.setStart(reader.e());
        // Java evaluates the inner reader.e() before reader.b runs, so the count is taken from the
        // stream first and that many entries follow it.
        wmfAnimatePalette.getLogPalette().setPaletteArgb32Entries(reader.b(reader.e()));
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfAnimatePalette wmfAnimatePalette = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfAnimatePalette.class);
        if (wmfAnimatePalette == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        writer.a((short) wmfAnimatePalette.getStart());
        writer.a(wmfAnimatePalette.getLogPalette().getPaletteArgb32Entries().length);
        writer.a(wmfAnimatePalette.getLogPalette().getPaletteArgb32Entries());
    }
}
