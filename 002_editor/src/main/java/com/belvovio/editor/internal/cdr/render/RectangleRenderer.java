/*
 * Supplies the outline of a rectangle object by delegating to PathConverter.fromRectangle.
 * Non-rectangle objects get null, and finish does nothing.
 */
package com.belvovio.editor.internal.cdr.render;

import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrRectangle;
import com.belvovio.editor.internal.c.a.i.internal.ProcessingCache.PathConverter;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.context.RenderContext;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.drawing2d.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RectangleRenderer extends GeometryRenderer {

    @Override
    protected GraphicsPath2 buildPath(CdrObject cdrObj, RenderContext context) {
        CdrRectangle rect = TypeHelper.as(cdrObj, CdrRectangle.class);
        if (rect == null) {
            return null;
        }

        // The rectangle object is passed whole, so its geometry is interpreted by the converter,
        // not here.
        return PathConverter.fromRectangle(rect);
    }

    @Override
    public void finish(RenderContext context, CdrObject cdrObj) {
    }
}
