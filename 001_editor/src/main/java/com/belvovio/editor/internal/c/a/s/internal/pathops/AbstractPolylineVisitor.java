/*
 * Builds a polyline that starts from a point held by the context: the window extent when a clip
 * path is active, otherwise the window origin. The record's points follow that start. The line is
 * added to the clip path, or given to applyPolyline if a pen is set. Its last point is then passed
 * to setColorSpace or setSurface.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.metafile.records9.ArrayRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public abstract class AbstractPolylineVisitor extends ChoiceHandler {
    protected AbstractPolylineVisitor(HandlerVisitor handler) {
        super(handler);
    }

    @Override
    public void choose(EmfRecord2 emfRecord, DeviceContext context) {
        ArrayRecord instance = (ArrayRecord) emfRecord;
        // the count is unsigned; one extra slot holds the starting point
        int pointCount = (int) Math.min(instance.getCount() & 0xffffffffL, (long) instance.getPoints().length);
        Vector2[] values = (Vector2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(Vector2.class), pointCount + 1));
        (context.hasClipPath() ? context.getWindowExtent() : context.getWindowOrigin()).copyTo(values[0]);
        for (int i = 0; i < pointCount; i++) {
            instance.getPoints()[i].toPointF().copyTo(values[i + 1]);
        }

        if (context.hasClipPath()) {
            context.getClipPath().addLines(values);
            context.setColorSpace(values[values.length - 1].getPoint());
        } else {
            if (context.getPen() != null) {
                applyPolyline(values, context);
            }

            // Runs even when no pen is set, so the end point is passed on even though nothing is
            // drawn.
            context.setSurface(values[values.length - 1].getPoint());
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 emfRecord, DeviceContext context) {
        // Returns false whenever a clip path is active, as the path and shape handlers do.
        return !context.hasClipPath();
    }

    /**
     * Does Polyline action
     *
     * @param points the points of polyline
     */
    protected abstract void applyPolyline(Vector2[] points, DeviceContext context);
}
