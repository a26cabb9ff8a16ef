/*
 * Paints the device context's clip region as a closed shape. Its open subpaths are closed, the
 * interior is filled with the current brush, and the outline is drawn with the current pen. The
 * surface format read first is then written back.
 */
package com.belvovio.editor.internal.c.a.s.internal.raster2;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ShapeOperation;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord;

public class ContentStatePainter extends ShapeOperation {

    public ContentStatePainter(HandlerVisitor ctx) {
        super(ctx);
    }

    @Override
    protected void applyShape(BoundsRecord rect,
            DeviceContext dc) {
        RenderContext2 surface = (RenderContext2) dc.getSurface();
        GraphicsState state = surface.getFormat();
        GraphicsPath2 area = dc.getClipRegion();
        if (area != null) {
            // Closing the subpaths first makes both the fill and the outline treat each figure as
            // closed; this acts on the region object the context returned.
            area.closeSubpaths();
            // The brush runs before the pen, so the outline lands on top of the fill; either pass
            // is skipped when its tool is null.
            if (dc.getBrush() != null)
                surface.drawStyledWithMode(dc.getBrush(), area);
            if (dc.getPen() != null)
                surface.drawStyled(dc.getPen(), area);
        }
        surface.setFormat(state);
    }

}
