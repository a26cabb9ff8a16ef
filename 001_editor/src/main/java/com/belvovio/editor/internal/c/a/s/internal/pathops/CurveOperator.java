/*
 * Collects a polygon record's points as Bezier control points and routes them either into the
 * device context's clip path or, when a pen is set, to the subclass drawCurves. With no clip path
 * and no pen, nothing is drawn. isChosen is true only while no clip path exists.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolygonRecord2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public abstract class CurveOperator extends ChoiceHandler {
    protected CurveOperator(HandlerVisitor visitor) {
        super(visitor);
    }

    protected abstract void drawCurves(Vector2[] points, DeviceContext context);

    @Override
    public void choose(EmfRecord2 emfRecord, DeviceContext context) {
        PolygonRecord2 polygon = (PolygonRecord2) emfRecord;

        long available = polygon.getPoints() == null ? 0L : (long) polygon.getPoints().length;
        // The count is clamped to the points actually present and never goes below zero:
        // pointCount 7 with 5 stored points gives 5, and a null points array gives 0.
        int count = (int) Math.max(0L, Math.min((long) polygon.getPointCount(), available));
        Vector2[] points = (Vector2[]) ArrayHelper2.toJavaArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Vector2.class),
                count));

        for (int i = 0; i < points.length; ++i) {
            // Each record point goes through toPointF and is copied into the matching slot.
            polygon.getPoints()[i].toPointF().copyTo(points[i]);
        }

        if (context.hasClipPath()) {
            context.getClipPath().addBeziers(points);
        } else if (context.getPen() != null) {
            drawCurves(points, context);
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 emfRecord, DeviceContext context) {
        return !context.hasClipPath();
    }
}
