/*
 * Draws a CdrPpdt object from a path that updateBounds converts and caches in a field, so
 * updateBounds must run before render for anything to be drawn. Bounds and drawing come from that
 * one converted path.
 */
package com.belvovio.editor.internal.cdr.render;

import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrGraphicObject;
import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrPpdt;
import com.belvovio.editor.internal.c.a.i.internal.ProcessingCache.PathConverter;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.context.RenderContext;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.drawing2d.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PpdtRenderer extends GraphicObjectRenderer {
    /**
     * This field is shared across calls and holds the path of the last object updated. render
     * draws whatever updateBounds saw most recently, regardless of which object render is given.
     */
    private GraphicsPath2 path;

    @Override
    public void render(RenderContext context, CdrObject cdrObj) {
        if (this.path == null) {
            return;
        }
        CdrPpdt ppdt = (CdrPpdt)cdrObj;
        context.getGraphics().drawPath(this.path, !ppdt.isClosed());
    }

    @Override
    public void finish(RenderContext context, CdrObject cdrObj) {
    }

    @Override
    public void updateBounds(CdrGraphicObject cdrObj, RenderContext context) {
        CdrPpdt ppdt = TypeHelper.as(cdrObj, CdrPpdt.class);
        if (ppdt == null) {
            return;
        }

        path = PathConverter.fromPpdt(ppdt);
        // The bounds are taken from the same path that render later draws.
        ppdt.setBoundsInPixels(PathConverter.getBounds(path));
        return;
    }
}
