/*
 * Reads and writes a pattern-brush record whose pattern is an embedded device-independent bitmap,
 * narrowing the object to WmfDibCreatePatternBrush first. Reading lets the base handler consume
 * its part first, then reads style, color usage and a new bitmap. Writing emits style, color usage
 * and the bitmap. The color usage is passed to the bitmap reader, so it must be set before that
 * call.
 */
package com.belvovio.editor.internal.c.a.i.internal.ir;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibCreatePatternBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class o extends z {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfDibCreatePatternBrush dibPatternBrush = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj,
                WmfDibCreatePatternBrush.class);
        if (dibPatternBrush == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        super.a(obj, reader, record);
        dibPatternBrush.setStyle(reader.e());
        dibPatternBrush.setColorUsage(reader.e());
        // A new bitmap is attached before it is filled, so any bitmap already on the object is
        // replaced.
        dibPatternBrush.setSourceBitmap(new WmfDeviceIndependentBitmap());
        m.a(dibPatternBrush.getSourceBitmap(), reader, dibPatternBrush.getColorUsage(), record.getSize());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfDibCreatePatternBrush dibPatternBrush = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj,
                WmfDibCreatePatternBrush.class);
        if (dibPatternBrush == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't write object ", aD.a(obj).u()}));
        }
        writer.a(dibPatternBrush.getStyle());
        writer.a(dibPatternBrush.getColorUsage());
        m.a(dibPatternBrush.getSourceBitmap(), writer);
    }
}
