/*
 * Builds a point array for a polyline-type record: slot 0 holds the current position, taken from
 * the window extent when a clip path is open or from the window origin otherwise, and the record's
 * points follow. With a clip path the points are added to it as lines and the last point becomes
 * the new window extent. Without one, writeBezierPath draws them if a pen is set, and the last
 * point is passed to setColorMap. isChosen is true only without a clip path.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfPolylineRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public abstract class BezierPathHandler extends ChoiceHandler {
    protected BezierPathHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
    public void choose(EmfRecord2 record, DeviceContext dc) {
        EmfPolylineRecord r = (EmfPolylineRecord) record;
        // one extra slot for the current position, which starts the figure
        Vector2[] points = (Vector2[]) ArrayHelper2.asArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(Vector2.class), (int) ((r.getCount() & 0xffffffffL) + 1L & 0xffffffffL)));
        (dc.hasClipPath() ? dc.getWindowExtent() : dc.getWindowOrigin()).copyTo(points[0]);
        // The array has getCount()+1 slots, so getPoints() may hold at most getCount() points or
        // the copy runs past the end.
        for (int i = 0; i < r.getPoints().length; ++i) {
            r.getPoints()[i].toIntPoint().copyTo(points[i + 1]);
        }
        if (dc.hasClipPath()) {
            dc.getClipPath().addLines(points);
            // The last point is stored as the window extent, which is where the next record under
            // a clip path reads its start point.
            dc.setWindowExtent(points[points.length - 1].copy());
        } else {
            if (dc.getPen() != null) {
                writeBezierPath(points, dc);
            }
            // Runs whether or not a pen is set.
            dc.setColorMap(points[points.length - 1].toVector());
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 record, DeviceContext dc) {
        return !dc.hasClipPath();
    }

    protected abstract void writeBezierPath(Vector2[] points, DeviceContext dc);
}
