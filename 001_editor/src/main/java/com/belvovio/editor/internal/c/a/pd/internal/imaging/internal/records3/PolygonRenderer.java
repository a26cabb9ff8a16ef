/*
 * Handles PolygonRecord records. It reads the vertex array once and uses it in either mode: skip
 * mode passes each vertex to the worker as a separate point, while draw mode converts the whole
 * array with PointConverter and adds it as a single polygon.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Renderer for {@link PolygonRecord} instances.
 */
public class PolygonRenderer extends RecordRenderer {
    @Override
    public void render(ImageRecord record, boolean skipDraw, MetafileDrawer worker) {
        PolygonRecord wmfPolygon = TypeHelper.tryCast(record, PolygonRecord.class);
        if (wmfPolygon == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));
        }

        Point2[] points = wmfPolygon.getPoints();
        // Vertices are added one at a time, so a three-point triangle makes three addPoint calls
        // and an empty array makes none. A null array would throw NullPointerException at
        // points.length.
        if (skipDraw) {
            for (int i = 0; i < points.length; i++) {
                worker.addPoint(points[i]);
            }
        } else {
            worker.getGraphics().addPolygon(PointConverter.toPointsFromVectors(points));
        }
    }
}
