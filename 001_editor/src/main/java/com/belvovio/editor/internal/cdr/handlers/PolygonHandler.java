/*
 * Builds the path for a CdrPolygon. The points and point types go into a PathBuilder, which is
 * reshaped by ShapeFactory.transformPath when the polygon's parent is a CdrPolygonTransform, and
 * the builder is then turned into a Path2. Null is returned for other object types, for null or
 * empty point arrays, and when no builder is left.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPolygonTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.conversion.ShapeFactory;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The polygon handler.
 */
public class PolygonHandler extends PathShapeConverter {
    @Override
    protected Path2 createPath(CdrObject obj, CdrPageRenderer pageRenderer) {
        CdrPolygon polygon = TypeHelper.tryCast(obj, CdrPolygon.class);
        if (polygon == null) {
            return null;
        }

        PointD[] points = polygon.getPoints();
        // Null and empty point arrays both return null, so no path is built for a polygon without
        // points.
        if (points == null) {
            return null;
        }

        if (points.length == 0) {
            return null;
        }

        PathBuilder pb = PathBuilder.fromPoints(points, polygon.getPointTypes());
        // When the parent is a polygon transform, it is applied to the builder before the path is
        // made. A polygon with any other parent is used as built.
        if (TypeHelper.isInstanceOf(polygon.getParent(), CdrPolygonTransform.class)) {
            pb = ShapeFactory
                    .transformPath((CdrPolygonTransform) obj.getParent(), pb);
        }

        // A null builder, from either call, produces no path.
        if (pb != null) {
            return ShapeFactory.createPath(pb);
        } else {
            return null;
        }
    }

    @Override
    public void exitObject(CdrPageRenderer pageRenderer, CdrObject obj) {
    }
}
