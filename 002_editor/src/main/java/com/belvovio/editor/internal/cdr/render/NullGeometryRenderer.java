/*
 * Geometry renderer that supplies no shape: buildPath returns null for every object, whatever the
 * context, and finish does nothing.
 */
package com.belvovio.editor.internal.cdr.render;

import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.context.RenderContext;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.drawing2d.GraphicsPath2;

public class NullGeometryRenderer extends GeometryRenderer {
    @Override
    protected GraphicsPath2 buildPath(CdrObject obj, RenderContext context) {
        return null;
    }

    @Override
    public void finish(RenderContext context, CdrObject obj) {
    }
}
