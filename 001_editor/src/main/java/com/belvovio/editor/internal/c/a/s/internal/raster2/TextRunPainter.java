/*
 * Reads an EmfScaledTextRecord and forwards its graphics mode and text, with the device context,
 * to the base class's drawText.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfScaledTextRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class TextRunPainter extends AbstractImageOpHandler {

    public TextRunPainter(HandlerVisitor ctx) {
        super(ctx);
    }

    @Override
    public void choose(EmfRecord2 rcd, DeviceContext dc) {
        // Any other record type makes this cast throw ClassCastException.
        EmfScaledTextRecord item = (EmfScaledTextRecord) rcd;
        this.drawText(item.getGraphicsMode(), item.getText(), dc);
    }

}
