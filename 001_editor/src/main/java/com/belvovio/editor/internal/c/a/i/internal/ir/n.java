/*
 * Reads and writes a bit-block-transfer record with an optional embedded bitmap, after narrowing
 * the object to WmfDibBitBlt. Both sides use the same order: raster operation, source position, an
 * optional reserved short, height, width, destination position, then an optional bitmap. Reading
 * chooses between the reserved short and the bitmap from the record size. Writing chooses from
 * whether a source bitmap is set.
 */
package com.belvovio.editor.internal.c.a.i.internal.ir;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibBitBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class n extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfDibBitBlt dibBitblt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfDibBitBlt.class);
        // A null from the narrowing helper ends the read with an ArgumentException before any
        // bytes are consumed.
        if (dibBitblt == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        // A record longer than its fixed part carries a bitmap instead of the reserved field.
        boolean hasBitmap = record.getSize() != (record.getRecordType() >> 8) + 3;
        dibBitblt.setRasterOperation(reader.h());
        dibBitblt.setSrcPos(reader.i());
        // For example, a record type whose high byte is 5 gives 8. A record of size 8 reads the
        // reserved short, while any other size skips it and reads a bitmap at the end.
        if (!hasBitmap) {
            short reserved = reader.g();
            dibBitblt.setReserved(reserved);
        }
        dibBitblt.setHeight(reader.g());
        dibBitblt.setWidth(reader.g());
        dibBitblt.setDstPos(reader.i());
        if (hasBitmap) {
            // A new bitmap is attached first so that m.a has an object to fill, with 2 as its
            // third argument and the record size as its fourth.
            dibBitblt.setSource(new WmfDeviceIndependentBitmap());
            m.a(dibBitblt.getSource(), reader, 2, record.getSize());
        }
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfDibBitBlt dibBitblt = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfDibBitBlt.class);
        if (dibBitblt == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        writer.b(dibBitblt.getRasterOperation());
        writer.a(dibBitblt.getSrcPos());
        if (dibBitblt.getSource() == null) {
            writer.a((short)dibBitblt.getReserved());
        }
        writer.a(dibBitblt.getHeight());
        writer.a(dibBitblt.getWidth());
        writer.a(dibBitblt.getDstPos());
        if (dibBitblt.getSource() != null) {
            m.a(dibBitblt.getSource(), writer);
        }
    }
}
