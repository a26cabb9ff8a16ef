/*
 * Turns a path object's point list and per-point types into a drawable path.
 * PathBuilder.fromPoints builds the outline from them, and PathConverter.toGraphicsPath converts
 * the result. Objects that are not path objects yield null, and finish does nothing.
 */
package com.belvovio.editor.internal.cdr.render;

import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.lib.vendor.imaging.fileformats.cdr.objects.CdrPathObject;
import com.belvovio.editor.internal.c.a.i.internal.ProcessingCache.PathConverter;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.context.RenderContext;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.model.PathBuilder;
import com.belvovio.editor.internal.lib.vendor.imaging.internal.drawing2d.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PathObjectRenderer extends GeometryRenderer {
    @Override
    protected GraphicsPath2 buildPath(CdrObject cdrObj, RenderContext context) {
        // A null result, as for any non-path object, means no path is supplied.
        CdrPathObject pathObj = TypeHelper.as(cdrObj, CdrPathObject.class);
        if (pathObj == null) {
            return null;
        }

        PathBuilder path = PathBuilder.fromPoints(pathObj.getPoints(), pathObj.getPointTypes());
        return PathConverter.toGraphicsPath(path, true);
    }

    @Override
    public void finish(RenderContext context, CdrObject cdrObj) {
    }
}
