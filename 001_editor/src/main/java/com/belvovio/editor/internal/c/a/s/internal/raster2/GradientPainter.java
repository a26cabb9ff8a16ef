/*
 * Turns a TextRecord2 into an ImagePlacement2 and hands it, together with the record's x value, to
 * the base class's drawText.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TextRecord2;

public class GradientPainter extends AbstractImageOpHandler {
    public GradientPainter(HandlerVisitor emu) {
        super(emu);
    }

    @Override
    public void choose(EmfRecord2 rcd, DeviceContext dc) {
        // Any other record type makes this cast throw ClassCastException.
        TextRecord2 item = (TextRecord2) rcd;
        ImagePlacement2 e = new ImagePlacement2();
        // The reference point takes the font size as x and the font weight as y. The code page is
        // fixed at 0, and the options come from the record's length.
        e.setReference(new Point2(item.getFontSize(), item.getFontWeight()));
        e.setRectangle(item.getBounds());
        e.setOptions(item.getLength());
        e.setBytes(item.getData());
        e.setCodePage(0);
        this.drawText(item.getX(), e, dc);
    }
}
