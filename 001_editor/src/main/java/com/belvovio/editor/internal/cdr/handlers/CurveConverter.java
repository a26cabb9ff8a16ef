/*
 * Builds the path for a CDR curve from its points and point types, so that PathShapeConverter can
 * fill it, stroke it, clip to it and measure it.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrCurve;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.conversion.GeometryFactory;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CurveConverter extends PathShapeConverter {
    @Override
    public void exitObject(CdrPageRenderer renderer, CdrObject item) {
    }

    @Override
    protected Path2 createPath(CdrObject item, CdrPageRenderer renderer) {
        CdrCurve curve = TypeHelper.tryCast(item, CdrCurve.class);
        // A null path makes PathShapeConverter's enterObject and computeBounds return without
        // doing anything. That happens for items that are not curves and for a null or empty point
        // array.
        if (curve == null) {
            return null;
        }

        PointD[] points = curve.getPoints();
        if (points == null) {
            return null;
        }

        if (points.length == 0) {
            return null;
        }

        return GeometryFactory.createPath(PathBuilder.fromPoints(points, curve.getPointTypes()));
    }
}
