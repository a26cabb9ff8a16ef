/*
 * Calls the base class's drawText once per entry of a PathGradientBrushRecord's point array,
 * passing the record's handle each time.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.PathGradientBrushRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class PolyListPainter extends AbstractImageOpHandler {
    public PolyListPainter(HandlerVisitor ctx) {
        super(ctx);
    }

    @Override
    public void choose(EmfRecord2 rcd, DeviceContext dc) {
        PathGradientBrushRecord item = (PathGradientBrushRecord) rcd;
        // The flags value is read as an unsigned 32-bit count, so -1 reads as 4294967295. The
        // points array must hold at least that many entries, and a count of 0 draws nothing.
        for (int i = 0; i < (item.getFlags() & 0xFFFFFFFFL); i++)
            this.drawText(item.getHandle(), item.getPoints()[i], dc);
    }
}
