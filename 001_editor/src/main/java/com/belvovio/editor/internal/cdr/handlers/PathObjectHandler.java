/*
 * Supplies the path for a CdrPathObject through createPath. The object's points and point types go
 * into a PathBuilder, and ShapeFactory turns the builder into a Path2. Any other object type gives
 * null, and exitObject does nothing.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPathObject;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.conversion.ShapeFactory;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The path object handler.
 */
public class PathObjectHandler extends PathShapeConverter {
    @Override
    protected Path2 createPath(CdrObject obj, CdrPageRenderer pageRenderer) {
        CdrPathObject pathObject = TypeHelper.tryCast(obj, CdrPathObject.class);
        if (pathObject == null) {
            return null;
        }

        PathBuilder pb = PathBuilder.fromPoints(pathObject.getPoints(), pathObject.getPointTypes());
        return ShapeFactory.createPath(pb);
    }

    @Override
    public void exitObject(CdrPageRenderer pageRenderer, CdrObject obj) {
    }
}
