/*
 * Reads and writes a stretch-blit record with a bitmap source, narrowing the object to
 * WmfDibStrechBlt first. Both sides use the same order: raster operation, then source height,
 * width, y and x, then destination height, width, y and x, then the source bitmap. Each group puts
 * height before width and y before x. A reorder on one side alone would swap values on the other.
 */
package com.belvovio.editor.internal.c.a.i.internal.ir;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibStrechBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class p extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfDibStrechBlt dibStrechBlt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfDibStrechBlt.class);
        if (dibStrechBlt == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        dibStrechBlt.setRasterOperation(reader.h());
        dibStrechBlt.setSrcHeight(reader.g());
        dibStrechBlt.setSrcWidth(reader.g());
        dibStrechBlt.setYSrc(reader.g());
        dibStrechBlt.setXSrc(reader.g());
        dibStrechBlt.setDestHeight(reader.g());
        dibStrechBlt.setDestWidth(reader.g());
        dibStrechBlt.setYDest(reader.g());
        dibStrechBlt.setXDest(reader.g());
        // The bitmap is filled in place on the object returned by getSourceBitmap, with zero as
        // the third argument and the record size as the fourth.
        m.a(dibStrechBlt.getSourceBitmap(), reader, 0, record.getSize());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfDibStrechBlt dibStrechBlt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfDibStrechBlt.class);
        if (dibStrechBlt == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        // The write side follows the read order field for field and ends with the bitmap.
        writer.b(dibStrechBlt.getRasterOperation());
        writer.a(dibStrechBlt.getSrcHeight());
        writer.a(dibStrechBlt.getSrcWidth());
        writer.a(dibStrechBlt.getYSrc());
        writer.a(dibStrechBlt.getXSrc());
        writer.a(dibStrechBlt.getDestHeight());
        writer.a(dibStrechBlt.getDestWidth());
        writer.a(dibStrechBlt.getYDest());
        writer.a(dibStrechBlt.getXDest());
        m.a(dibStrechBlt.getSourceBitmap(), writer);
    }
}
