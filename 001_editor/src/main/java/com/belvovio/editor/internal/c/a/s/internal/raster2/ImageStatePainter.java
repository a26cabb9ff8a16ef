/*
 * Reads a PenRecord2 and forwards its handle and brush, with the device context, to the base
 * class's drawText.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.PenRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ImageStatePainter extends AbstractImageOpHandler {

    public ImageStatePainter(HandlerVisitor ctx) {
        super(ctx);
    }

    @Override
    public void choose(EmfRecord2 rcd, DeviceContext dc) {
        // The record must be a PenRecord2; any other type throws ClassCastException here.
        PenRecord2 item = (PenRecord2) rcd;
        this.drawText(item.getHandle(), item.getBrush(), dc);
    }
}
