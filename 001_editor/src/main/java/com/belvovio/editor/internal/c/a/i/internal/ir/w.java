/*
 * Reads and writes a fill-region record, which names a region and a brush by index, after
 * narrowing the object to WmfFillRegion. The region index comes before the brush index on both
 * sides. The record argument is not used when reading.
 */
package com.belvovio.editor.internal.c.a.i.internal.ir;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfFillRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class w extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfFillRegion fillRegion = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfFillRegion.class);
        if (fillRegion == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        // Both indices are read with reader.e, so swapping these lines without the same swap in
        // the writer would exchange the region and brush indices.
        fillRegion.setRegionIndex(reader.e());
        fillRegion.setBrushIndex(reader.e());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfFillRegion fillRegion = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfFillRegion.class);
        if (fillRegion == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        writer.a(fillRegion.getRegionIndex());
        writer.a(fillRegion.getBrushIndex());
    }
}
