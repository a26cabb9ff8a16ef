/*
 * Calls the base class's drawText once per polygon of a ComplexPolygonRecord, passing the record's
 * handle with each polygon in array order.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.ComplexPolygonRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class PolyTextPainter extends AbstractImageOpHandler {

    public PolyTextPainter(HandlerVisitor ctx) {
        super(ctx);
    }

    @Override
    public void choose(EmfRecord2 rcd, DeviceContext dc) {
        ComplexPolygonRecord item = (ComplexPolygonRecord) rcd;
        // The count comes from the flags read as an unsigned 32-bit value, so it must not exceed
        // the length of the polygons array; a count of zero makes no calls.
        for (int i = 0; i < (item.getFlags() & 0xFFFFFFFFL); i++)
            this.drawText(item.getHandle(), item.getPolygons()[i], dc);
    }

}
