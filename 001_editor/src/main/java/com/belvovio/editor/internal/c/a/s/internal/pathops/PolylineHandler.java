/*
 * Builds one path from a record holding several runs of points: getStartOffset() gives the number
 * of runs, getPointCounts() the length of each run and getPoints() the points, read in order
 * through a running offset. Each run is added as open lines. The path goes into the clip path when
 * one exists, otherwise to writePath if a pen is set. isChosen is true only without a clip path.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolygonRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public abstract class PolylineHandler extends ChoiceHandler {
    protected PolylineHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
    public void choose(EmfRecord2 record, DeviceContext dc) {
        PolygonRecord r = (PolygonRecord) record;
        int offset = 0;
        GraphicsPath2 path = new GraphicsPath2();
        // the count is stored as an unsigned 32-bit value
        for (int i = 0; i < (r.getStartOffset() & 0xffffffffL); ++i) {
            int count = (int) r.getPointCounts()[i];
            // Rejects negative counts and reads past the points; for example, counts of 2 and 2
            // over 4 points pass and leave the offset at 4.
            if (count < 0 || count > r.getPoints().length - offset) {
                throw new IndexOutOfBoundsException("Point count exceeds the points in the record");
            }
            PointF2[] points = (PointF2[]) ArrayHelper2.asArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), count));
            for (int j = 0; j < count; ++j) {
                r.getPoints()[offset + j].toSize().copyTo(points[j]);
            }
            path.addLines(points);
            // Moves the offset to the first point of the next run.
            offset += count;
        }
        if (dc.hasClipPath()) {
            dc.getClipPath().addPath(path, false);
        } else if (dc.getPen() != null) {
            writePath(path, dc);
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 record, DeviceContext dc) {
        return !dc.hasClipPath();
    }

    protected abstract void writePath(GraphicsPath2 path, DeviceContext dc);
}
